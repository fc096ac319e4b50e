/*
 * Shows a paged list of rentable accounts for one game, with a horizontal row of hot-filter chips
 * and an embedded filter fragment that together shape the request. start packs the game and search
 * values into extras; initView builds the adapters, skeleton, filter fragment and pull-to-refresh;
 * initEvent then issues the first request and wires the listeners. It relies on initView running
 * first, because initEvent reads the lateinit adapters. requestList is the single path to the
 * server: every refresh, chip tap, filter result and load-more writes into the shared
 * requestParams map and pageIndex before calling fetchAccountList.
 */
package com.bz.zh.ui.main.game

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bz.zh.R
import com.bz.zh.adapter.MainGameAccountFilterAdapter
import com.bz.zh.adapter.MainGameAccountListAdapter
import com.bz.zh.base.BaseAppCompatActivity
import com.bz.zh.context.ContextProvider
import com.bz.zh.databinding.ActivitySingleGameListBinding
import com.bz.zh.db.SearchHistoryDaoVO
import com.bz.zh.extension.GlideImageLoader
import com.bz.zh.extension.ViewUtils
import com.bz.zh.extension.lazyStringExtra
import com.bz.zh.extension.safeBindingPostAction
import com.bz.zh.extension.safetyLaunch
import com.bz.zh.extension.setOnTriggerClickListener
import com.bz.zh.extension.intOrDefault
import com.bz.zh.ui.main.AccountImageListVM
import com.bz.zh.ui.main.HomeTabVM
import com.bz.zh.ui.main.IndexGameVM
import com.bz.zh.ui.main.filter.HotGameFilterParams
import com.bz.zh.ui.main.filter.IndexHomeFilterFragment
import com.bz.zh.ui.order.AccountDetailDialog
import com.bz.zh.ui.search.SearchActivity
import com.bz.zh.util.exposure.ExposureCallback
import com.bz.zh.util.exposure.ExposureItem
import com.bz.zh.vo.IndexGameFilterVO
import com.bz.zh.vo.IndexGameListVO
import com.bz.zh.widget.EmptyWidget
import com.bz.zh.widget.qmuirefresh.QMUIPullRefreshLayout
import com.bz.zh.widget.recyclerview.HorizontalSpaceDecoration
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen
import com.ethanhua.skeleton.Skeleton
import com.maning.imagebrowserlibrary.MNImageBrowser
import com.maning.imagebrowserlibrary.model.ImageBrowserConfig
import kotlinx.coroutines.delay

class SingleGameListActivity : BaseAppCompatActivity<ActivitySingleGameListBinding>(ActivitySingleGameListBinding::inflate) {


    companion object {
        const val KEY_GAME_TITLE = "game_title"
        const val KEY_GAME_ID = "game_id"
        const val KEY_SEARCH_KEY = "search_key"
        const val KEY_SEARCH_VALUE = "search_value"
        const val KEY_SEARCH_TOP_HINT = "search_top_hint"
        /**
         * Packs the five values into extras under the companion keys; only gameTitle and gameId
         * may be null.
         */
        fun start(
            activity: BaseAppCompatActivity<*>,
            gameTitle: String?,
            gameId: String?,
            searchKey: String,
            searchValue: String,
            searchTopHint: String,
        ) {
            val intent = Intent(activity, SingleGameListActivity::class.java)
            intent.putExtra(KEY_GAME_TITLE, gameTitle)
            intent.putExtra(KEY_GAME_ID, gameId)
            intent.putExtra(KEY_SEARCH_KEY, searchKey)
            intent.putExtra(KEY_SEARCH_VALUE, searchValue)
            intent.putExtra(KEY_SEARCH_TOP_HINT, searchTopHint)
            activity.startActivity(intent)
        }
    }

    private lateinit var indexHomeFilterFragment: IndexHomeFilterFragment

    /**
     * 列表分页类
     */
    private lateinit var listAdapter: MainGameAccountListAdapter
    private lateinit var hotFilterAdapter: MainGameAccountFilterAdapter
    private lateinit var gameLinearLayoutManager: LinearLayoutManager

    /**
     * 骨架屏
     */
    private var skeletonScreen: RecyclerViewSkeletonScreen? = null
    private lateinit var skeletonBuilder: RecyclerViewSkeletonScreen.Builder
    /**
     * Holds the latest result from the filter fragment; it stays null until the fragment reports,
     * and once set its values are merged into every later request.
     */
    var filterServerAndSortParams: HotGameFilterParams? = null

    val gameTitle by lazyStringExtra(KEY_GAME_TITLE)
    val gameId by lazyStringExtra(KEY_GAME_ID)

    val searchKey by lazyStringExtra(KEY_SEARCH_KEY)

    val searchValue by lazyStringExtra(KEY_SEARCH_VALUE)

    val searchTopHint by lazyStringExtra(KEY_SEARCH_TOP_HINT)

    /**
     * 当前page
     */
    var pageIndex = 1

    /**
     * 请求参数
     */
    private var requestParams = HashMap<String, Any?>()

    /**
     * 游戏主页VM
     */
    private val indexGameVM by viewModels<IndexGameVM>()

    /**
     * 总tab VM
     */
    private val homeTabVM by viewModels<HomeTabVM>()


    /**
     * 账号图片列表VM
     */
    private val accountImageListVM by viewModels<AccountImageListVM>()

    override fun isLoginRequired(): Boolean {
        return false
    }


    /**
     * Built once on first use and attached only when a refresh returns no rows.
     */
    private val emptyView: View by lazy {
        EmptyWidget(this).apply {
            setEmptyInfo(R.drawable.img_data_null, ViewUtils.getString(this@SingleGameListActivity, R.string.str_main_data_null))
        }
    }

    /**
     * The first request is a plain refresh, so it clears hot-chip selections and the parameter map
     * before sending.
     */
    override fun initEvent() {
        requestList(true, false)
        listAdapter.apply {
            loadMoreModule.setOnLoadMoreListener {
                loadNextPage()
            }

            setOnItemChildClickListener { adapter, view, position ->
                onItemChildClick(adapter, view, position)
            }

            setOnExposureListener(accountItemListener())
        }
        hotFilterAdapter.setOnItemClickListener { adapter, view, position ->
            onHotFilterClick(adapter, view, position)
        }
    }


    override fun initView() {
        super.initView()
        binding.textGameFilterTitle.visibility = View.VISIBLE
        // The banner names searchTopHint and is hidden again 1200 ms later by a coroutine tied to
        // the activity's lifecycleScope.
        binding.textGameFilterTitle.text = "已为您筛选${searchTopHint}相关账号"

        lifecycleScope.safetyLaunch {
            delay(1200)
            binding.textGameFilterTitle.visibility = View.GONE
        }

        val titleBar = binding.titleBar
        titleBar.setOnBackClickListener {
            finish()
        }
        titleBar.setOnRightClickListener {
            startActivity(
                Intent(
                    this@SingleGameListActivity, SearchActivity::class.java
                )
            )
        }
        titleBar.setTitle(gameTitle)
        indexGameVM.trackGameClick(gameId, gameTitle)
        listAdapter = MainGameAccountListAdapter(ArrayList())
        gameLinearLayoutManager = LinearLayoutManager(this)
        gameLinearLayoutManager.orientation = RecyclerView.VERTICAL
        binding.recyclerGameList.layoutManager = gameLinearLayoutManager
        binding.recyclerGameList.adapter = listAdapter
        hotFilterAdapter = MainGameAccountFilterAdapter(ArrayList())
        binding.rvHotFilter.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.rvHotFilter.adapter = hotFilterAdapter
        binding.rvHotFilter.addItemDecoration(
            HorizontalSpaceDecoration(
                ViewUtils.getDimension(this, R.dimen.dp13).toInt(), ViewUtils.getDimension(this, R.dimen.dp8).toInt()
            )
        )
        // Holds a configured skeleton builder; requestList calls show() on it only when the list
        // is still empty.
        skeletonBuilder = Skeleton.bind(binding.recyclerGameList).adapter(listAdapter)
            .shimmer(true)
            .count(10)
            .duration(1000)
            .color(R.color.color_df_shimmer)
            .frozen(true)
            .angle(3)
            .load(R.layout.item_main_game_list_skeleton)
        initFilterFragment()

        binding.pullRefreshLayout.setOnPullRefreshListener(object : QMUIPullRefreshLayout.OnPullRefreshListener {
            override fun onRefresh() {
                // After a 1000 ms delay it stops the refresh indicator and reloads from page 1 as
                // a plain refresh, which also drops hot-chip selections.
                binding.pullRefreshLayout.safeBindingPostAction(1000L) {
                    binding.pullRefreshLayout.finishRefresh()
                    requestList(true, false)
                }
            }

            override fun onRefreshComplete() {

            }

            override fun onScrollChange(originScrollY: Int, currentScrollY: Int, scrollDelta: Int) {

            }
        })
    }

    /**
     * Toggles one chip, logs its name to search history with the current time, and reloads page 1
     * in hot-word mode so the parameter map is kept rather than cleared.
     */
    private fun onHotFilterClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        val data = hotFilterAdapter.data[position]
        //记录搜索词
        indexGameVM.addSearchHistory(
            SearchHistoryDaoVO(
                data.item_name, System.currentTimeMillis(), 1
            )
        )
        data.item_select = !data.item_select
        // keyWords is built from every selected chip in the adapter, not just the one tapped.
        requestParams["keyWords"] = indexGameVM.buildSelectedFilterNames(
            hotFilterAdapter.data
        )
        hotFilterAdapter.notifyDataSetChanged()
        requestList(true, true)
    }

    private fun initFilterFragment() {
        // The cast throws if the view with this id is not an IndexHomeFilterFragment.
        indexHomeFilterFragment = supportFragmentManager.findFragmentById(R.id.fragment_filter) as IndexHomeFilterFragment
        indexHomeFilterFragment.prepare()
        indexHomeFilterFragment.setGameName(gameTitle)
        indexHomeFilterFragment.loadFilters(
            gameId, gameTitle, "租号玩-单个游戏界面"
        )
        // Each filter result replaces the stored params; non-empty keywords first select matching
        // chips, and the refresh then keeps the map and sends keyWords built from those chips,
        // while empty keywords take the clearing path.
        indexHomeFilterFragment.setOnFilterResultListener { params ->
            filterServerAndSortParams = params
            if (params.keywords.isNotEmpty()) {
                selectKeywords(params.keywords)
            }
            requestList(true, !params.keywords.isNullOrEmpty())
        }
    }

    /**
     * Deselects every chip, then selects those whose name equals one comma-separated token
     * exactly; for "a,b" only chips named a or b end up selected, and unknown tokens are ignored.
     */
    private fun selectKeywords(keywords: String) {
        val splitKeywords = keywords.split(",")
        hotFilterAdapter.data.forEach {
            it.item_select = false
        }
        for (key in splitKeywords) {
            for (item in hotFilterAdapter.data) {
                if (item.item_name == key) {
                    item.item_select = true
                }
            }
        }
        hotFilterAdapter.notifyDataSetChanged()
    }

    /**
     * Builds the parameters for one page and observes the result: a refresh replaces the rows,
     * otherwise rows are appended.
     */
    private fun requestList(isRefresh: Boolean, fromSelectHotWord: Boolean) {
        if (isRefresh) {
            // The skeleton is shown only over an empty list, so refreshing existing rows does not
            // hide them.
            if (listAdapter.itemCount == 0) {
                skeletonScreen = skeletonBuilder.show()
            }
            pageIndex = 1
            if (fromSelectHotWord) {
                requestParams["from_hot_word"] = 1
                requestParams["keyWords"] =
                    indexGameVM.buildSelectedFilterNames(hotFilterAdapter.data)
            } else {
                hotFilterAdapter.clearSelection()
                // Clearing removes every earlier key, including older filter values, before the
                // values below are written again.
                requestParams.clear()
            }
        }
        filterServerAndSortParams?.let { params ->
            requestParams["orderType"] = params.orderType
            requestParams["orderWay"] = params.orderWay

            requestParams["zoneId"] = params.zoneId
            requestParams["serverId"] = params.serverId
            requestParams["serverName"] = params.serverName
            // Sent under the single key gameDataChoose as gameDataChoose plus equipDataChoose.
            requestParams["gameDataChoose"] = params.gameDataChoose + params.equipDataChoose
            // Only non-null entries of newFilter are added, and they overwrite any key already set
            // with the same name.
            requestParams.putAll(params.newFilter.filterValues { it != null })
        }

        // searchKey is used as the parameter name, so the search value travels under whatever key
        // the caller passed in.
        requestParams[searchKey] = searchValue
        requestParams["gameId"] = gameId

        // These fixed values are written again on every call.
        requestParams["token"] = getUserToken()
        requestParams["version"] = 2510
        requestParams["deviceType"] = "2"

        requestParams["page"] = pageIndex

        requestParams["is_premium"] = 1

        indexGameVM.fetchAccountList(requestParams).observe(this) { response ->
            if (response.isSuccess) {
                // The chips, search words and rows are updated only when the response reports
                // success.
                updateHotFilters(response.data?.filters)
                homeTabVM.buildSearchWords(
                    response.data?.orderGame,
                    response.data?.hotKeywords
                )
                (response.data?.list ?: emptyList()).let { list ->
                    if (isRefresh) {
                        listAdapter.setList(list)
                        // After a refresh the list scrolls back to the top; appended pages keep
                        // their position.
                        binding.recyclerGameList.smoothScrollToPosition(0)
                    } else {
                        listAdapter.addData(list)
                    }
                }
                var loadMoreFinish = false
                // A page counts as full when its size reaches pageSize: with pageSize 20, 20 rows
                // complete loading and move pageIndex to 2, while 12 rows end load-more; a page
                // with 0 rows and pageSize 0 also ends it.
                if (response.data?.list?.size.intOrDefault() >= response.data?.pageSize.intOrDefault()) {
                    if (!(response.data?.list?.size == 0 && response.data?.pageSize == 0)) {
                        listAdapter.loadMoreModule.loadMoreComplete()
                        pageIndex++
                        loadMoreFinish = true
                    }
                }
                if (!loadMoreFinish) {
                    listAdapter.loadMoreModule.loadMoreEnd()
                }

                if (isRefresh) {
                    if (listAdapter.data.size == 0) {
                        // The empty view is set only after a refresh that leaves no rows.
                        listAdapter.setEmptyView(emptyView)
                    }
                }
            }

            // The skeleton is hidden after every refresh, whether or not the response succeeded.
            if (isRefresh) {
                skeletonScreen?.hide()
            }
        }
    }

    /**
     * Hides the chip row when there are no filters; a new list replaces the chips only when its
     * size differs, so a same-size list keeps the current chips and their selections.
     */
    private fun updateHotFilters(filters: ArrayList<IndexGameFilterVO>?) {
        if (filters.isNullOrEmpty()) {
            binding.rvHotFilter.visibility = View.GONE
        } else {
            binding.rvHotFilter.visibility = View.VISIBLE
            if (hotFilterAdapter.data.size != filters.size) {
                hotFilterAdapter.setList(filters)
            }
        }
    }

    /**
     * Every row that comes into view is reported as seen.
     */
    private fun accountItemListener() = object : ExposureCallback<IndexGameListVO> {
        // Each attach reports that single row, so a row scrolled away and back is reported again.
        override fun onItemAttached(data: IndexGameListVO, position: Int, view: View) {
            indexGameVM.reportExposure(listOf(ExposureItem(data)))
        }

        override fun onItemDetached(position: Int, view: View) {
        }
    }

    /**
     * Not a refresh, so pageIndex and the existing parameter map are kept and the rows are
     * appended.
     */
    private fun loadNextPage() {
        requestList(false, false)
    }

    private fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // The row is read before dispatch; each child view id leads to its own action below.
        val item = listAdapter.getItem(position)
        when (view.id) {
            R.id.iv_close -> {
                // Removes the row from the adapter only; no request is made.
                adapter.data.removeAt(position)
                adapter.notifyItemRemoved(position)
            }

            R.id.iv_home_list -> {
                // Loads the account's images and opens the browser only when the call succeeds
                // with a non-empty list.
                accountImageListVM.loadAccountImages(item.id)
                    .observe(this) { resp ->
                        if (resp.isSuccess) {
                            resp.data?.list?.let { imgList ->
                                if (imgList.isNotEmpty()) {
                                    val detailView = LayoutInflater.from(this@SingleGameListActivity)
                                        .inflate(
                                            R.layout.layout_browser_image_rent_detail,
                                            null
                                        )
                                    val rentDesc =
                                        detailView.findViewById<TextView>(R.id.tv_to_rent_desc)
                                    val tvIndex = detailView.findViewById<TextView>(R.id.tv_index)!!
                                    // The counter starts at 1/N and follows paging; moving to
                                    // index 2 of 5 images shows 3/5.
                                    tvIndex.text =
                                        "1/${resp.data?.list?.size.intOrDefault()}"
                                    // Tapping the description over the images opens the detail
                                    // dialog with the description shown.
                                    rentDesc?.setOnTriggerClickListener {
                                        showAccountDetail(item, true, position)
                                    }
                                    MNImageBrowser.with(this@SingleGameListActivity).apply {
                                        setCurrentPosition(0)
                                        setImageEngine(GlideImageLoader())
                                        setImageList(imgList)
                                        setFullScreenMode(true)
                                        setScreenOrientationType(ImageBrowserConfig.ScreenOrientationType.ScreenOrientation_Portrait)
                                        this.setIndicatorHide(true)
                                        this.setCustomProgressViewLayoutID(R.layout.layout_image_preview_progress)
                                        setCustomShadeView(detailView)
                                        setOnPageChangeListener { currentPos ->
                                            tvIndex.text =
                                                "${currentPos.plus(1)}/${resp.data?.list?.size.intOrDefault()}"
                                        }
                                    }.show(view)
                                }
                            }
                        }
                    }
            }

            R.id.ll_root -> {
                // Marks the row as browsed, redraws it, then opens the detail dialog with the
                // description shown.
                item.localBrowser = true
                adapter.notifyItemChanged(position)
                showAccountDetail(item, true, position)
            }

            R.id.tv_do_rent -> {
                // When zt is 1 or maintenance_status is 0 no dialog opens; otherwise the dialog
                // opens without the description.
                if (item.zt == 1 || item.maintenance_status == 0) {
                    return
                }
                showAccountDetail(item, false, position)
            }

            else -> {
            }
        }
    }

    /**
     * The dialog is shown on the activity returned by ContextProvider, not necessarily this one,
     * and nothing happens when that activity is not a FragmentActivity.
     */
    fun showAccountDetail(item: IndexGameListVO, isBtnDetail: Boolean, position: Int) {
        // 全局获取当前Activity
        val currentActivity = ContextProvider.currentActivity()
        if (currentActivity is FragmentActivity) {
            AccountDetailDialog.newInstance(
                id = item.id,
                source = "main_page",
                fbdhc2 = item.fbdhc2,
                hifoTrk = item.hifoTrk,
                isBigRecommend = item.isBigRecommend,
                showDesc = isBtnDetail,
                position = position,
            ).showDialog(currentActivity.supportFragmentManager)
        }
    }

}
