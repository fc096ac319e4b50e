/*
 * Shows one game's rentable account list in a lazily loaded tab, with a row of top image filters,
 * a row of selectable hot-word chips and a new-user red packet button. Every list request goes
 * through loadData, which rebuilds the shared requestParams map from the chip selection, the
 * dialog filters in filterParams and the selected user preferences, then pages through IndexGameVM
 * results with the adapter's load-more module. Results from the embedded IndexHomeFilterFragment
 * reach applyFilterParams and reload from page 1 while the fragment is visible. initEvent and
 * onResume use lateinit members that initView assigns, so initView must run first.
 */
package com.bz.zh.ui.main

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager

import com.bz.zh.R
import com.bz.zh.adapter.MainGameAccountFilterAdapter
import com.bz.zh.adapter.MainGameAccountListAdapter
import com.bz.zh.base.BaseAppCompatActivity
import com.bz.zh.base.BaseLazyFragment
import com.bz.zh.context.ContextProvider
import com.bz.zh.databinding.FragmentIndexGameBinding
import com.bz.zh.db.SearchHistoryDaoVO
import com.bz.zh.extension.GlideImageLoader
import com.bz.zh.extension.getGson
import com.bz.zh.extension.intOrDefault
import com.bz.zh.extension.isClickAllowed
import com.bz.zh.extension.lazyStringArgument
import com.bz.zh.extension.setOnTriggerClickListener
import com.bz.zh.extension.ViewUtils
import com.bz.zh.extension.ImageLoader
import com.bz.zh.ui.main.filter.HotGameFilterParams
import com.bz.zh.ui.main.filter.IndexHomeFilterFragment
import com.bz.zh.ui.main.game.SingleGameListActivity
import com.bz.zh.ui.order.AccountDetailDialog
import com.bz.zh.ui.rp.RedPacketActivity
import com.bz.zh.util.exposure.ExposureCallback
import com.bz.zh.util.exposure.RVItemExposureUtil
import com.bz.zh.vo.IndexGameFilterVO
import com.bz.zh.vo.IndexGameListVO
import com.bz.zh.vo.TopImageFilterChildVo
import com.bz.zh.vo.UserPreferencesVO
import com.bz.zh.widget.EmptyWidget
import com.bz.zh.widget.FilterIndicatorHelper
import com.bz.zh.widget.recyclerview.HorizontalSpaceDecoration
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen
import com.ethanhua.skeleton.Skeleton
import com.jeremyliao.liveeventbus.LiveEventBus
import com.maning.imagebrowserlibrary.MNImageBrowser
import com.maning.imagebrowserlibrary.model.ImageBrowserConfig

/**
 * 游戏内容fragment
 */
class IndexGameFragment :
    BaseLazyFragment<FragmentIndexGameBinding>(FragmentIndexGameBinding::inflate) {

    /**
     * Owned by the parent fragment rather than this one, so fragments that scope it the same way
     * share one instance; here it supplies the newPerson flag and receives the search words built
     * from each successful list response.
     */
    private val homeTabVM by viewModels<HomeTabVM>({ requireParentFragment() })

    /**
     * Scoped to this fragment, so each game tab has its own instance for the list request,
     * tracking, search history and the user-preference data.
     */
    private val gameVM by viewModels<IndexGameVM>()

    /**
     * Also parent-scoped; each tap on a row's image asks it for that account's picture list by
     * account id.
     */
    private val accountImageListVM by viewModels<AccountImageListVM>({ requireParentFragment() })

    /**
     * 当前游戏ID
     */
    val gid by lazyStringArgument(GID)

    /**
     * 游戏名称
     */
    val gameName by lazyStringArgument(GAME_NAME)

    /**
     * Created empty in initView and filled only by loadData, either replaced on a reset or
     * appended to on load-more.
     */
    private lateinit var listAdapter: MainGameAccountListAdapter
    /**
     * Stays empty until updateHotFilters receives the filter list of a successful account
     * response.
     */
    private lateinit var hotFilterAdapter: MainGameAccountFilterAdapter
    /**
     * One map reused for every request; a reset load clears it unless a hot word triggered the
     * load, while a load-more keeps every key from the previous request and only overwrites the
     * ones loadData writes again.
     */
    private val requestParams = HashMap<String, Any?>()
    /**
     * Next page to request: set to 1 on each reset and advanced only when a response comes back
     * with a full page.
     */
    private var page = 1

    /**
     * 全局筛选参数
     */
    private var filterParams: HotGameFilterParams? = null

    /**
     * 骨架屏
     */
    private var skeletonScreen: RecyclerViewSkeletonScreen? = null
    /**
     * Configured once in initView; loadData calls show() on it only when a reset starts while the
     * list is still empty.
     */
    private lateinit var skeletonBuilder: RecyclerViewSkeletonScreen.Builder

    /**
     * 空view
     */
    private val emptyView: View by lazy {
        // Built on first use, when a reset response leaves the list empty, and reused for later
        // empty results.
        EmptyWidget(mContext).apply {
            setEmptyInfo(R.drawable.img_data_null, ViewUtils.getString(mContext, R.string.str_main_data_null))
        }
    }

    /**
     * 曝光工具类
     */
    private lateinit var rvItemExposureUtil: RVItemExposureUtil<IndexGameListVO>

    // 游戏列表LinearLayoutManager
    private lateinit var gameLinearLayoutManager: LinearLayoutManager

    /**
     * 标记用户偏好是否已添加到列表，避免重复添加
     */
    private var userPreferencesAdded = false

    /**
     * 筛选弹框
     */
    private lateinit var indexHomeFilterFragment: IndexHomeFilterFragment

    /**
     * Reports the game click and requests the user preferences for gid as soon as the view is set
     * up, before any list data is loaded.
     */
    override fun initView() {
        // The red packet page opens only for a logged-in user; otherwise the tap leads to login.
        binding.imageNewRed.setOnClickListener {
            // 新人红包
            if (isLoggedIn()) {
                startActivity(Intent(mContext, RedPacketActivity::class.java))
            } else {
                goLogin()
            }
        }

        // 上报游戏点击
        gameVM.trackGameClick(gid, gameName)

        // 加载用户偏好对应的游戏选项
        gameVM.reqUserPreferences(gid)

        // 数据列表适配器初始化，不使用初始化数据，改为loadMore模式
        listAdapter = MainGameAccountListAdapter(ArrayList())

        // Kept in a field so the list's layout manager stays reachable after setup.
        gameLinearLayoutManager = LinearLayoutManager(mContext)
        binding.rvGame.apply {
            layoutManager = gameLinearLayoutManager
            adapter = listAdapter
        }

        // Starts with an empty mutable list so updateHotFilters can later swap in the real chips.
        hotFilterAdapter = MainGameAccountFilterAdapter(mutableListOf())
        binding.rvHotFilter.apply {
            layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
            adapter = hotFilterAdapter
        }
        // The dp13 and dp8 sizes are turned into whole pixels and passed to
        // HorizontalSpaceDecoration as its two spacing values for the chip row.
        val spacePx = ViewUtils.getDimension(mContext, R.dimen.dp13).toInt()
        val decorationPx = ViewUtils.getDimension(mContext, R.dimen.dp8).toInt()
        binding.rvHotFilter.addItemDecoration(HorizontalSpaceDecoration(spacePx, decorationPx))
        // listAdapter is handed to the skeleton so the real list can return to rvGame when the
        // skeleton hides; the placeholder shows 10 rows of item_main_game_list_skeleton with a
        // 1000 ms shimmer at angle 3, frozen against scrolling.
        skeletonBuilder = Skeleton.bind(binding.rvGame)
            .adapter(listAdapter)
            .shimmer(true)
            .duration(1000)
            .color(R.color.color_df_shimmer)
            .count(10)
            .frozen(true)
            .angle(3)
            .load(R.layout.item_main_game_list_skeleton)
        // 使用binding.rvGame初始化曝光工具
        rvItemExposureUtil = RVItemExposureUtil<IndexGameListVO>(binding.rvGame)

        // 初始化筛选弹框 Fragment
        initFilterFragment()
    }

    /**
     * Wires the observers and click handlers for the views that initView created; the red packet
     * is shown at once when logged out, and later newPerson values can show or hide it.
     */
    override fun initEvent() {
        if (!isLoggedIn()) {
            binding.imageNewRed.isVisible = true
        }
        homeTabVM.newPerson.observe(viewLifecycleOwner) {
            if (it) {
                // 新人
                binding.imageNewRed.isVisible = true
            } else {
                binding.imageNewRed.isVisible = false
            }
        }
        // Only a false login state acts here and shows the button; a true value leaves the current
        // visibility as newPerson last set it.
        LiveEventBus.get("login_state", Boolean::class.java).observe(viewLifecycleOwner) {
            // 未登录时显示新人红包
            if (!it) {
                binding.imageNewRed.isVisible = true
            }
        }
        // The image filter row and its spacer show only for a non-null, non-empty list; an empty
        // or null emission hides both.
        gameVM.topImagesFilterLiveData.observe(viewLifecycleOwner) { data ->
            val isVisible = data != null && data.isNotEmpty()
            binding.recyclerFilter.isVisible = isVisible
            binding.viewSpace.isVisible = isVisible
            // The decoration is added only while none is present, because this observer can fire
            // again and each extra decoration would widen the gaps.
            if (data != null && isVisible) {
                // 添加间距
                if (binding.recyclerFilter.itemDecorationCount == 0) {
                    // 需要间距
                    binding.recyclerFilter.addItemDecoration(
                        HorizontalSpaceDecoration(
                            itemSpace = ViewUtils.getDimension(mContext, R.dimen.dp12).toInt()
                        )
                    )
                }
                // A new adapter is built on each emission from the list with null entries dropped,
                // so the row always matches the latest data.
                val adapter = object : BaseQuickAdapter<TopImageFilterChildVo, BaseViewHolder>(
                    R.layout.item_top_image_game,
                    data.filterNotNull().toMutableList()
                ) {
                    override fun convert(holder: BaseViewHolder, item: TopImageFilterChildVo) {
                        ImageLoader.loadImage(holder.getView(R.id.image_item), context, item.image_url)
                    }
                }

                binding.recyclerFilter.adapter = adapter
                // Opening the single-game list needs mContext to be a BaseAppCompatActivity,
                // because the cast throws otherwise.
                adapter.setOnItemClickListener { _, _, position ->
                    val item = adapter.getItem(position)
                    // 跳转列表界面
                    SingleGameListActivity.start(
                        mContext as BaseAppCompatActivity<*>,
                        gameName,
                        gid,
                        item.key,
                        item.value,
                        if (item.description.contains("|")) {
                            // The description is cut at its first pipe, so "abc|def" is passed as
                            // "abc", and text without a pipe is passed whole.
                            item.description.substring(0, item.description.indexOf("|"))
                        } else {
                            item.description
                        }
                    )
                }
            }
        }

        // 列表加载更多
        listAdapter.loadMoreModule.setOnLoadMoreListener {
            // A load-more request keeps the current requestParams and only writes the next page
            // number.
            loadData(false)
        }
        // 列表子控件点击
        listAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (isClickAllowed(view)) run {
                val item = listAdapter.getItem(position)
                when (view.id) {
                    R.id.tv_do_rent -> {
                        when {
                            // Nothing happens when zt is 1 or maintenance_status is 0; any other
                            // row opens the detail without the description.
                            item.zt == 1 -> return@run
                            item.maintenance_status == 0 -> return@run
                        }
                        showAccountDetail(item, false, position)
                    }
                    // The browsed flag is changed only on the local item, and the row is redrawn
                    // before the detail dialog opens with the description.
                    R.id.ll_root -> {
                        // 标记已浏览并显示详情
                        item.localBrowser = true
                        adapter.notifyItemChanged(position)
                        showAccountDetail(item, true, position)
                    }
                    R.id.iv_home_list -> {
                        // 显示轮播图列表
                        val liveData = accountImageListVM.loadAccountImages(item.id)
                        // Each tap gets a new LiveData from loadAccountImages and observes it with
                        // the view lifecycle; an unsuccessful or empty result opens nothing.
                        liveData.observe(viewLifecycleOwner) { result ->
                            if (result.isSuccess) {
                                result.data?.list?.let { listData ->
                                    if (listData.isNotEmpty()) {
                                        // The overlay is inflated without a parent because the
                                        // image browser places it as its shade view; its counter
                                        // starts at 1 of the list size.
                                        val overlayView = LayoutInflater.from(context)
                                            .inflate(R.layout.layout_browser_image_rent_detail, null)
                                        val rentDesc =
                                            overlayView.findViewById<TextView>(R.id.tv_to_rent_desc)
                                        // 默认显示
                                        val tvIndex = overlayView.findViewById<TextView>(R.id.tv_index)!!
                                        // intOrDefault covers a null list size when the label text
                                        // is built.
                                        tvIndex.text = "1/${result.data?.list?.size.intOrDefault()}"
                                        // The overlay's description opens the same detail dialog,
                                        // with the description, as a tap on the row does.
                                        rentDesc?.setOnTriggerClickListener {
                                            // 跳转到详情页
                                            showAccountDetail(item, true, position)
                                        }
                                        MNImageBrowser.with(mContext)
                                            .setCurrentPosition(0)
                                            .setImageEngine(GlideImageLoader())
                                            .setImageList(listData)
                                            .setFullScreenMode(true)
                                            .setScreenOrientationType(ImageBrowserConfig.ScreenOrientationType.ScreenOrientation_Portrait)
                                            .setIndicatorHide(true)
                                            .setCustomProgressViewLayoutID(R.layout.layout_image_preview_progress)
                                            .setCustomShadeView(overlayView)
                                            .setOnPageChangeListener { currentPos ->
                                                val index = "${currentPos + 1}/${
                                                    result.data?.list?.size.intOrDefault()
                                                }"
                                                // Pages are zero-based, so on the third of five
                                                // images the label reads 3/5.
                                                tvIndex.text = index
                                            }
                                            .show(view)
                                    }
                                }
                            }
                        }
                    }
                    R.id.tv_user_preferences_confirm -> {
                        // 确认按钮
                        // Stores the preferences from this row, then reloads from page 1. The
                        // reset also clears the hot-word selection and previous params.
                        userPreferences = item.userPreferences
                        // 上报筛选点击事件
                        userPreferences?.let { gameVM.reportFilterSelection(it) }
                        // userPreferences is read inside loadData, so it has to be assigned before
                        // this call for the selected columns to reach the request.
                        loadData(true)
                    }
                    R.id.iv_close -> {
                        // The row is removed only from the local adapter data, with no request,
                        // and later rows move up one position.
                        adapter.data.removeAt(position)
                        adapter.notifyItemRemoved(position)
                    }
                }
            }
        }

        // 设置曝光回调
        rvItemExposureUtil.setOnExposeCallback { exposeInfos ->
            gameVM.reportExposure(exposeInfos)
        }

        // 为适配器添加曝光回调
        listAdapter.setOnExposureListener(object :
            ExposureCallback<IndexGameListVO> {
            // When a row leaves the screen its position is passed to the exposure util, which ends
            // the exposure of the item that onItemAttached recorded.
            override fun onItemDetached(position: Int, view: View) {
                rvItemExposureUtil.exposePosition(position, view)
            }

            // When a row appears, its data is recorded against its position and view, so a later
            // detach can be matched to that item.
            override fun onItemAttached(data: IndexGameListVO, position: Int, view: View) {
                rvItemExposureUtil.exposeData(data, position, view)
            }
        })
        // Started only after both callbacks are set, so no exposure can be reported before they
        // exist.
        rvItemExposureUtil.startExposure()

        // 热搜词点击
        hotFilterAdapter.setOnItemClickListener { adapter, view, position ->
            val filterBean = hotFilterAdapter.data[position]

            // 保存搜索词到历史记录
            gameVM.addSearchHistory(
                SearchHistoryDaoVO(
                    filterBean.item_name,
                    System.currentTimeMillis(),
                    1
                )
            )

            // 如果已经选中，则取消选中
            filterBean.item_select = !filterBean.item_select

            // 收集所有选中的热搜词，传递给 API（支持多选）
            requestParams["keyWords"] = gameVM.buildSelectedFilterNames(hotFilterAdapter.data)
            // 更新UI显示
            hotFilterAdapter.notifyDataSetChanged()
            // 重新加载账号列表，添加热搜词参数
            loadData(true, true)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The exposure util is destroyed along with the view, since it was built on rvGame.
        rvItemExposureUtil.destroy()
    }

    override fun onPause() {
        super.onPause()
        // Exposure tracking is paused while the fragment is not in the foreground.
        rvItemExposureUtil.pause()
    }

    /**
     * Each resume refreshes the embedded filter fragment, passes the current game name to it and
     * tracks a page view for this game.
     */
    override fun onResume() {
        super.onResume()
        rvItemExposureUtil.resume()
        // The red packet button is shown again on resume while logged out, in case the login state
        // changed elsewhere.
        if (!isLoggedIn()) {
            binding.imageNewRed.isVisible = true
        }
        // 刷新筛选弹框 Fragment
        indexHomeFilterFragment.refresh()
        // 更新游戏名称（游戏切换时）
        indexHomeFilterFragment.setGameName(gameName)
        // 跟踪页面显示事件（使用当前选中的游戏信息）
        indexHomeFilterFragment.trackPage(
            gameId = gid,
            gameName = gameName,
            scene = "租号玩-首页"
        )
    }

    /**
     * The view check matters because loadData observes with viewLifecycleOwner, which cannot be
     * read when the view does not exist.
     */
    override fun onLazyLoad() {
        super.onLazyLoad()
        if (view != null) {
            loadData(true)
            // 加载顶部图片filter
            gameVM.getTopImagesFilter(gid)
        }
    }

    /**
     * 显示详情
     *
     * @param item 列表数据
     * @param showDesc 是否显示账号描述
     * @param position 列表位置
     */
    private fun showAccountDetail(item: IndexGameListVO, showDesc: Boolean, position: Int) {
        // The dialog is attached to the activity that ContextProvider reports as current; if that
        // is not a FragmentActivity, no dialog opens.
        val activity = ContextProvider.currentActivity()
        if (activity is FragmentActivity) {
            AccountDetailDialog.newInstance(
                id = item.id,
                source = "main_page",
                fbdhc2 = item.fbdhc2,
                hifoTrk = item.hifoTrk,
                isBigRecommend = item.isBigRecommend,
                showDesc = showDesc,
                position = position
            ).showDialog(activity.supportFragmentManager)
        }
    }

    /**
     * 初始化筛选弹框 Fragment
     */
    private fun initFilterFragment() {
        // The layout must host an IndexHomeFilterFragment under fragment_filter, because the cast
        // throws when that fragment is absent or of another type.
        indexHomeFilterFragment =
            childFragmentManager.findFragmentById(R.id.fragment_filter) as IndexHomeFilterFragment

        // 设置筛选回调
        indexHomeFilterFragment.setOnFilterResultListener { result ->
            saveFilterParams(result)
            // The result is stored first and then read back through getFilterParams, so
            // applyFilterParams gets the same value and reloads while visible.
            applyFilterParams(getFilterParams())
        }
    }

    /**
     * 更新热搜词筛选列表
     */
    private fun updateHotFilters(filterList: List<IndexGameFilterVO>?) {
        // A null or empty filter list hides the chip row but leaves the adapter's old items in
        // place.
        if (filterList.isNullOrEmpty()) {
            binding.rvHotFilter.isVisible = false
        } else {
            binding.rvHotFilter.isVisible = true
            // The chips are replaced only when their count changes, so a response with the same
            // number of chips keeps the current items and their selection flags.
            if (hotFilterAdapter.data.size != filterList.size) {
                hotFilterAdapter.setList(filterList)
            }
        }

        // 设置指示线宽度
        initFilterIndicator()
    }

    /**
     * 加载数据
     *
     * @param reset 是否重置数据
     * @param isFromHotWord 是否从热搜词触发
     */
    private fun loadData(reset: Boolean, isFromHotWord: Boolean = false) {
        // Builds requestParams in layers, from reset state to dialog filters to user preferences
        // to fixed keys, then requests one page and updates the list, paging state and skeleton
        // from the response.
        if (reset) {
            // 刷新时重置
            if (listAdapter.itemCount == 0) {
                // 显示骨架屏
                skeletonScreen = skeletonBuilder.show()
            }
            // A chip-triggered reset keeps the old map and adds from_hot_word and the selected
            // names; any other reset clears the chip selection and every key, so stale filters
            // cannot carry over.
            page = 1
            if (isFromHotWord) {
                // 从热搜词触发，标记为热搜词点击
                requestParams["from_hot_word"] = 1
                // 支持多选热搜词
                val selectedKeywords = gameVM.buildSelectedFilterNames(hotFilterAdapter.data)
                requestParams["keyWords"] = selectedKeywords
            } else {
                hotFilterAdapter.clearSelection()
                requestParams.clear()
            }
        }
        // Dialog filters are written on every load, including load-more, so later pages use the
        // same filters as the first.
        filterParams?.let { level1FilterParams ->
            requestParams["orderType"] = level1FilterParams.orderType
            requestParams["orderWay"] = level1FilterParams.orderWay
            requestParams["zoneId"] = level1FilterParams.zoneId
            requestParams["serverId"] = level1FilterParams.serverId
            requestParams["serverName"] = level1FilterParams.serverName
            // The choose value sent is gameDataChoose + equipDataChoose from the stored params.
            requestParams["gameDataChoose"] = level1FilterParams.gameDataChoose + level1FilterParams.equipDataChoose
            // 只保留有值的筛选项
            requestParams.putAll(
                level1FilterParams.newFilter.filterValues { value -> value != null }
            )
        }
        // 用户偏好
        userPreferences?.let {
            // For each preference group, every selected entry puts all its columns into the map as
            // label to value; a later column with the same label overwrites an earlier one.
            for (item in it) {
                for (userPref in item.data) {
                    if (userPref.isSelected) {
                        // 选中的用户偏好，塞入到请求参数
                        for (column in userPref.column) {
                            requestParams[column.label] = column.value
                        }
                    }
                }
            }
        }
        // The fixed keys are written last, so they win over any filter or preference key of the
        // same name.
        requestParams["gameId"] = gid
        requestParams["token"] = getUserToken()
        requestParams["version"] = 2510
        requestParams["deviceType"] = "2"
        requestParams["page"] = page
        requestParams["is_premium"] = 1

        // 请求数据
        gameVM.fetchAccountList(requestParams)
            .observe(viewLifecycleOwner) { data ->
                if (data.isSuccess) {
                    // 先更新热搜词筛选（在数据处理之前）
                    updateHotFilters(data.data?.filters)

                    // The order game and hot keywords from each successful response go to the
                    // shared tab view model for its search words.
                    homeTabVM.buildSearchWords(data.data?.orderGame, data.data?.hotKeywords)
                    // A response without a list is treated as an empty page.
                    val accounts = data.data?.list ?: emptyList()
                    if (reset) {
                        // 刷新(刷新数据需要滚动到第一条)
                        listAdapter.setList(accounts)
                        // After a reset the list scrolls back to its first row.
                        binding.rvGame.smoothScrollToPosition(0)
                    } else {
                        // Load-more appends the new rows after the existing ones.
                        listAdapter.addData(accounts)

                        // 每次加载完数据后，检查是否需要添加用户偏好到列表
                        if (listAdapter.data.size > 10 && !userPreferencesAdded && filterParams == null && gameVM.userPreferenceLiveData.value != null) {
                            // 深拷贝一份创建新对象
                            val userPreferencesVo = getGson().fromJson(
                                getGson().toJson(listAdapter.data[10]),
                                IndexGameListVO::class.java
                            )
                            // The preference row is a JSON round-trip copy of the row at index 10,
                            // so it is a separate object and changes do not reach that row. It is
                            // added only on a load-more once more than 10 rows exist, only without
                            // dialog filters and with preferences loaded, and only once. For
                            // example, after page 2 gives 20 rows, the copy takes index 10 and the
                            // old row moves to 11.
                            userPreferencesVo.userPreferences = gameVM.userPreferenceLiveData.value
                            listAdapter.addData(10, userPreferencesVo)
                            userPreferencesAdded = true
                        }
                    }
                    // 没有加载完成
                    val hasUnLoadComplete =
                        (data.data?.list?.size.intOrDefault() >= data.data?.pageSize.intOrDefault()
                                &&
                                if (data.data?.list?.size == 0 && data.data?.pageSize == 0) {
                                    // 接口数据为空
                                    false
                                } else {
                                    // The page is advanced as a side effect inside the condition,
                                    // only when the page is full and not an empty 0/0 response.
                                    // With a page size of 20, 20 rows move page from 1 to 2, while
                                    // 12 rows end paging with page unchanged.
                                    listAdapter.loadMoreModule.loadMoreComplete()
                                    page++
                                    true
                                })
                    // Paging ends when the page came back short or both its size and the page size
                    // were zero.
                    if (!hasUnLoadComplete) {
                        // 加载完成了
                        listAdapter.loadMoreModule.loadMoreEnd()
                    }
                    if (reset) {
                        // The empty view is set only after a reset with no rows; load-more never
                        // sets it.
                        if (listAdapter.data.size == 0) {
                            listAdapter.setEmptyView(emptyView)
                        }
                    }
                } else if (!reset) {
                    // A failed next page ends the loading footer, and a tap on it asks again.
                    listAdapter.loadMoreModule.loadMoreFail()
                }
                // Both success and failure of a reset run the refresh callback and hide the
                // skeleton, so neither is left pending.
                if (reset) {
                    // 调用刷新完成回调
                    refreshCallback?.invoke()
                    // 关闭骨架布局
                    skeletonScreen?.hide()
                }
            }
    }

    // 加载状态回调
    private var loadingCallback: ((Boolean) -> Unit)? = null

    // 刷新完成回调
    private var refreshCallback: (() -> Unit)? = null

    fun setLoadingCallback(callback: ((Boolean) -> Unit)?) {
        loadingCallback = callback
    }

    /**
     * The stored callback runs after every reset response, whether it succeeded or failed.
     */
    fun setRefreshCallback(callback: (() -> Unit)?) {
        refreshCallback = callback
    }

    /**
     * 用户偏好
     */
    private var userPreferences: ArrayList<UserPreferencesVO>? = null

    /**
     * 初始化筛选指示器 - 动态计算宽度
     */
    private fun initFilterIndicator() {
        FilterIndicatorHelper(binding.rvHotFilter)
    }

    /**
     * 按已保存的筛选参数刷新列表
     */
    fun refreshWithKeywords() {
        // Reapplies the stored dialog keywords to the chips, then reloads only while visible; with
        // keywords the reset keeps the chip selection and sends it, and without them the reset
        // clears it.
        filterParams?.let {
            if (it.keywords.isNotEmpty()) {
                // 设置搜索词， 选中热搜关键词
                selectHotKeywords(it.keywords)
            }
        }
        // isVisible is true only when the fragment is added, not hidden and its view is shown, so
        // a hidden tab keeps its old list.
        if (isVisible) {
            // 有筛选关键词时按热搜词请求数据
            val shouldLoadData = !filterParams?.keywords.isNullOrEmpty()
            loadData(reset = true, isFromHotWord = shouldLoadData)
        }
    }

    /**
     * 应用筛选参数（从筛选弹框传入）
     * @param params 筛选参数
     */
    fun applyFilterParams(params: HotGameFilterParams?) {
        // Unlike refreshWithKeywords, this stores the new params first; a null value removes every
        // dialog filter from later requests.
        this.filterParams = params
        params?.let {
            if (it.keywords.isNotEmpty()) {
                // 设置搜索词， 选中热搜关键词
                selectHotKeywords(it.keywords)
            }
        }
        // When the fragment is not visible the params are only stored and take effect on the next
        // load.
        if (isVisible) {
            // 有热搜词时按热搜词请求数据
            val shouldLoadData = !params?.keywords.isNullOrEmpty()
            loadData(reset = true, isFromHotWord = shouldLoadData)
        }
    }

    /**
     * 保存筛选参数
     *
     * @param params 筛选参数
     */
    fun saveFilterParams(params: HotGameFilterParams?) {
        // Only stores the params, with no chip change and no reload; the filter callback calls
        // applyFilterParams right after it.
        this.filterParams = params
    }

    /**
     * 选中hot word
     *
     * @param searchWord 搜索词
     */
    private fun selectHotKeywords(searchWord: String) {
        // The keywords are split on commas and matched exactly against chip names, so "a,b"
        // selects the chips named a and b, and words with no matching chip are ignored.
        val selectedWords = searchWord.split(",")

        // 重置所有选中状态
        hotFilterAdapter.data.forEach {
            // Clearing every flag first means chips that are left out of the new keywords lose
            // their selection.
            it.item_select = false
        }

        // 选中已保存的热搜词
        selectedWords.forEach { selectedWord ->
            hotFilterAdapter.data.forEach { item ->
                if (item.item_name == selectedWord) {
                    // Every chip whose name matches is selected, so duplicate names are all
                    // selected together.
                    item.item_select = true
                }
            }
        }

        // 更新UI显示
        hotFilterAdapter.notifyDataSetChanged()
    }

    companion object {

        /**
         * Argument keys that newInstance writes and that gid and gameName read back.
         */
        private const val GID = "gid"
        private const val GAME_NAME = "game_name"

        /**
         * gid may be null, and the bundle then carries no usable game id for the requests built
         * from it.
         */
        fun newInstance(gid: String?, gameName: String) =
            IndexGameFragment().apply {
                arguments = Bundle().apply {
                    // game id
                    putString(GID, gid)
                    putString(GAME_NAME, gameName)
                }
            }
    }

    /**
     * 获取当前选中的筛选参数（供外部访问）
     */
    fun getFilterParams(): HotGameFilterParams? {
        // Returns whatever was stored last, or null when no dialog filters are set.
        return filterParams
    }
}
