/*
 * Keeps one HotGameFilterParams for the bar and changes it from four click handlers: a cleared
 * sort, a PopupMenu over SORTS, a single-choice dialog over ZONES and a multi-choice dialog over
 * the options IndexGameVM loads. After each change, applyChoice redraws the bar and hands a copy
 * to the listener, so later clicks cannot alter what the listener kept. Hosts name the game
 * through loadFilters or trackPage, which reload options only when the game changed, and call
 * prepare to clear the choices.
 */
package com.bz.zh.ui.main.filter

import android.widget.PopupMenu
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import com.bz.zh.R
import com.bz.zh.base.BaseFragment
import com.bz.zh.databinding.FragmentHomeIndexFilterBinding
import com.bz.zh.extension.AnalyticsTracker
import com.bz.zh.extension.ViewUtils
import com.bz.zh.extension.showToastIfNotEmpty
import com.bz.zh.extension.stringOrDefault
import com.bz.zh.ui.main.IndexGameVM

/**
 * The filter bar above an account list: 综合 drops the sort order, 排序 sorts by price, 区服 keeps
 * one server and 筛选 picks among the game's filter options. Every choice hands the whole set of
 * choices to the listener, which reloads the list with them.
 */
class IndexHomeFilterFragment :
    BaseFragment<FragmentHomeIndexFilterBinding>(FragmentHomeIndexFilterBinding::inflate) {

    /** Loads the game's filter options, the same ones the list offers as preferences. */
    private val filterVM by viewModels<IndexGameVM>()

    /**
     * prepare replaces this object whole, while the click handlers change its fields in place.
     */
    private var params = HotGameFilterParams()
    private var onFilterResult: ((HotGameFilterParams) -> Unit)? = null
    private var gameId = ""
    private var gameName = ""
    /**
     * The game whose options were last requested, kept so that loadOptions skips a repeat request
     * for the same game.
     */
    private var optionsGameId = ""

    override fun initEvent() {
        binding.llComplex.setOnClickListener {
            params.orderType = ""
            params.orderWay = ""
            applyChoice()
        }
        binding.llSort.setOnClickListener { view ->
            PopupMenu(mContext, view).apply {
                // The menu item id is the index into SORTS, and the click listener reads orderType
                // and orderWay back by that index.
                SORTS.forEachIndexed { index, sort -> menu.add(0, index, index, sort[0]) }
                setOnMenuItemClickListener { item ->
                    params.orderType = SORTS[item.itemId][1]
                    params.orderWay = SORTS[item.itemId][2]
                    applyChoice()
                    true
                }
            }.show()
        }
        binding.llServerZone.setOnClickListener {
            // indexOf gives -1 for the empty "all" choice, which is raised to 0 so the first entry
            // shows as checked. For example, serverName "安卓微信区" checks index 2.
            val checked = ZONES.indexOf(params.serverName).coerceAtLeast(0)
            AlertDialog.Builder(mContext)
                .setTitle("选择区服")
                .setSingleChoiceItems(ZONES, checked) { dialog, which ->
                    params.serverName = if (which == 0) "" else ZONES[which]
                    dialog.dismiss()
                    applyChoice()
                }
                .show()
        }
        binding.llSpecialFilter.setOnClickListener { showOptions() }
        // New options only redraw the bar. The stored choices stay as they were.
        filterVM.userPreferenceLiveData.observe(viewLifecycleOwner) { refresh() }
    }

    /** The game's options as one list, each with its request fields. */
    private fun showOptions() {
        // The options of all preference groups are flattened into one list. Before the first load
        // this list is empty and only a toast shows.
        val options = filterVM.userPreferenceLiveData.value.orEmpty().flatMap { it.data }
        if (options.isEmpty()) {
            showToastIfNotEmpty("暂无筛选项")
            return
        }
        val chosen = BooleanArray(options.size) { index ->
            options[index].column.isNotEmpty() && options[index].column.all { params.newFilter[it.label] == it.value }
        }
        AlertDialog.Builder(mContext)
            .setTitle("筛选")
            .setMultiChoiceItems(options.map { it.name.stringOrDefault() }.toTypedArray(), chosen) { _, which, isChecked ->
                chosen[which] = isChecked
            }
            .setNegativeButton("取消", null)
            .setPositiveButton("确定") { _, _ ->
                params.newFilter = options.filterIndexed { index, _ -> chosen[index] }
                    .flatMap { it.column }
                    .associate { it.label to it.value }
                // newFilter has just been rebuilt from the checked options only, so unchecked
                // options drop their fields. Where two options share a label, associate keeps the
                // later option's value.
                applyChoice()
            }
            .show()
    }

    private fun applyChoice() {
        // refresh runs first, so the bar already shows the new choice when the listener reloads
        // the list.
        refresh()
        onFilterResult?.invoke(params.copy())
    }

    fun setOnFilterResultListener(listener: (HotGameFilterParams) -> Unit) {
        onFilterResult = listener
    }

    /** Starts from no choice. */
    fun prepare() {
        params = HotGameFilterParams()
        refresh()
    }

    /** Shows the current choices on the bar. */
    fun refresh() {
        // Also called from prepare and from the options observer, possibly before the view exists
        // or after it is gone. The binding is left untouched then.
        if (view == null) return
        // A sort pair not found in SORTS, including the empty pair, counts as no sort: 综合 lights
        // up and 排序 keeps its default label.
        val sort = SORTS.find { it[1] == params.orderType && it[2] == params.orderWay }
        highlight(binding.itemComplexFilter, sort == null)
        highlight(binding.itemSortFilter, sort != null)
        binding.itemSortFilter.text = sort?.get(0) ?: "排序"
        highlight(binding.itemServerZoneFilter, params.serverName.isNotEmpty())
        binding.itemServerZoneFilter.text = params.serverName.ifEmpty { "区服" }
        highlight(binding.itemSpecialFilter, params.newFilter.isNotEmpty())
    }

    private fun highlight(textView: TextView, chosen: Boolean) {
        // Chosen items take the theme colour, the rest the plain text colour.
        textView.setTextColor(ViewUtils.getColorCompat(mContext, if (chosen) R.color.color_df_theme_primary else R.color.color_df_text))
    }

    fun setGameName(name: String) {
        gameName = name
    }

    /** Takes the game whose list this bar filters and loads its options. */
    fun loadFilters(gameId: String, gameTitle: String, scene: String) {
        this.gameId = gameId
        gameName = gameTitle
        loadOptions()
    }

    fun trackPage(gameId: String, gameName: String, scene: String) {
        this.gameId = gameId
        this.gameName = gameName
        loadOptions()
        // Records a page view named by scene, together with the game's id and name.
        AnalyticsTracker.trackEvent("ta_app_view", mapOf("#screen_name" to scene, "#title" to scene, "game_id" to gameId, "game_name" to gameName))
    }

    private fun loadOptions() {
        // A repeated call for the game last requested makes no new request.
        if (gameId == optionsGameId) return
        optionsGameId = gameId
        filterVM.reqUserPreferences(gameId)
    }

    private companion object {
        /** Label, orderType and orderWay of each sort order. */
        val SORTS = listOf(
            arrayOf("价格从低到高", "pmoney", "asc"),
            arrayOf("价格从高到低", "pmoney", "desc"),
        )

        /** The first entry stands for every server. */
        val ZONES = arrayOf("全部区服", "安卓QQ区", "安卓微信区", "iOSQQ区", "iOS微信区")
    }
}
