/*
 * Shows the user's favorited accounts as a paged list with a skeleton placeholder,
 * pull-to-refresh, load-more, status tabs and an edit mode for deleting entries. Every reload goes
 * through CollectBrowseVM.syncAccountCollection, with a flag saying whether the list is empty and
 * a flag saying whether to fetch the next page. The results come back through accountPageData: a
 * first page replaces the list or shows the empty widget, and later pages are appended and drive
 * the load-more footer. Deletions come back as comma-joined ids, and those rows are removed in
 * place. Row clicks open either an image browser fed by AccountImageListVM or an
 * AccountDetailDialog. initEvent uses the adapter that initView creates.
 */
package com.bz.zh.ui.favorite

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager

import com.bz.zh.R
import com.bz.zh.base.BaseLazyFragment
import com.bz.zh.context.ContextProvider
import com.bz.zh.databinding.FragmentRentAccountCollectionBinding
import com.bz.zh.extension.setOnTriggerClickListener
import com.bz.zh.extension.GlideImageLoader
import com.bz.zh.net.DataLoadState
import com.bz.zh.ui.main.AccountImageListVM
import com.bz.zh.ui.main.HomePageTabType
import com.bz.zh.ui.order.AccountDetailDialog
import com.app.util.FastClickUtil
import com.app.util.TabStripHelper
import com.bz.zh.vo.IndexGameListVO
import com.bz.zh.vo.ScreenAutoTrackerVO
import com.bz.zh.widget.EmptyWidget
import com.bz.zh.widget.qmuirefresh.QMUIPullRefreshLayout
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen
import com.ethanhua.skeleton.Skeleton
import com.jeremyliao.liveeventbus.LiveEventBus
import com.maning.imagebrowserlibrary.MNImageBrowser
import com.maning.imagebrowserlibrary.model.ImageBrowserConfig

class AccountCollectionFragment : BaseLazyFragment<FragmentRentAccountCollectionBinding>(FragmentRentAccountCollectionBinding::inflate) {

    /**
     * Created in initView; lateinit, so each method that reads it depends on initView having run
     * first.
     */
    private lateinit var accountCollectionAdapter: AccountCollectionParentAdapter   //账号收藏列表
    /**
     * Holds the screen returned by the latest show() so that a later false loading state can hide
     * it; stays null until the first show.
     */
    private var skeletonScreen: RecyclerViewSkeletonScreen? = null   //骨架屏
    private var skeletonBuilder: RecyclerViewSkeletonScreen.Builder? = null  //骨架屏的构建器
    private val browseViewModel by viewModels<CollectBrowseVM>()
    private val imageListViewModel by viewModels<AccountImageListVM>()
    //空提示
    private val emptyWidget by lazy {
        val emptyWidget = EmptyWidget(mContext)
        val emptyHint = mContext.getString(R.string.empty_no_data_hint1)
        emptyWidget.setEmptyInfo(R.drawable.img_data_null_small, emptyHint)
        emptyWidget
    }

    /**
     * The view check skips the sync when the callback fires before or after the view exists, since
     * the sync results are observed through viewLifecycleOwner.
     */
    override fun onLazyLoad() {
        //如果view已初始化，刷新列表
        if (view != null) {
            // The false flag asks for a reload rather than the next page; the load-more listener
            // is the only caller that passes true.
            browseViewModel.syncAccountCollection(isAdapterEmpty(), false)
        }
    }

    fun onVisibleChanged(isVisible: Boolean) {
    }

    /**
     * The screen's edit action: the first shows the row checkboxes, the next deletes the checked
     * accounts from the favorites and leaves edit mode.
     */
    fun onEditAction() {
        // Ids are joined with commas, so keys "a1" and "b2" are sent as "a1,b2", and the
        // deleted-ids observer splits on the same comma; leaving edit mode with nothing selected
        // deletes nothing.
        if (accountCollectionAdapter.editMode && accountCollectionAdapter.selectedItems.isNotEmpty()) {
            browseViewModel.deleteAccountCollection(accountCollectionAdapter.selectedItems.keys.joinToString(","))
        }
        accountCollectionAdapter.editMode = !accountCollectionAdapter.editMode
        // A full rebind is needed because every visible row has to show or hide its checkbox.
        accountCollectionAdapter.notifyDataSetChanged()
    }

    override fun initView() {
        // The adapter is attached before the skeleton is bound so that the skeleton can hand the
        // list back to it when hidden.
        accountCollectionAdapter = AccountCollectionParentAdapter()
        binding.rcvCollection.layoutManager = LinearLayoutManager(mContext)
        binding.rcvCollection.adapter = accountCollectionAdapter  //绑定

        //骨架屏
        skeletonBuilder = Skeleton.bind(binding.rcvCollection).apply {
            this.adapter(accountCollectionAdapter)
            this.shimmer(true)
            // Shows ten placeholder rows with a 1000 ms shimmer cycle.
            this.count(10)
            this.duration(1000)
            this.color(R.color.color_df_shimmer) //动画颜色
            this.frozen(true)
            this.angle(10)
            this.load(R.layout.item_main_game_list_skeleton) //骨架布局文件
        }

        //空提示
        emptyWidget.setActionButton("去逛逛") {
            browseViewModel.reportPageClick("租号玩-账号收藏", "去逛逛")
            //切换到首页
            LiveEventBus.get<HomePageTabType>("main_tab_switch").post(HomePageTabType.Home)
            //结束当前页面
            activity?.finish()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initEvent() {
        //登录状态变化事件
        val key = LiveEventBus.get("login_state", Boolean::class.java)
        // Only a login (true) triggers a reload; a false event leaves the current list as it is.
        key.observe(viewLifecycleOwner) {
            if (it) {
                browseViewModel.syncAccountCollection(isAdapterEmpty(), false)
            }
        }
        //骨架屏状态变化事件
        browseViewModel.loadingState.observe(viewLifecycleOwner) {
            if (it) {
                // Each show() returns a new screen, which replaces the stored reference.
                skeletonScreen = skeletonBuilder?.show()
            } else {
                skeletonScreen?.let { skeleton ->
                    skeleton.hide()
                }
            }
        }
        //下拉刷新
        binding.refreshLayout.setOnPullRefreshListener(object : QMUIPullRefreshLayout.OnPullRefreshListener {
            override fun onRefresh() {
                browseViewModel.syncAccountCollection(isAdapterEmpty(), false)
            }
        })
        //加载更多
        accountCollectionAdapter.loadMoreModule.setOnLoadMoreListener {
            browseViewModel.syncAccountCollection(isAdapterEmpty(), true)
        }
        // Stops the load-more footer from triggering when the first page does not fill the screen.
        accountCollectionAdapter.loadMoreModule.checkDisableLoadMoreIfNotFullPage()
        accountCollectionAdapter.setOnItemChildClickListener { _, view, position ->
            if (FastClickUtil.isFastClick()) {
                return@setOnItemChildClickListener
            }
            val item = accountCollectionAdapter.data[position]
            when (view.id) {
                R.id.iv_home_list -> {  //查看图片
                    //获取账号的图片列表
                    imageListViewModel.loadAccountImages(item.id)
                        //观察账号图片列表的加载结果
                        .observe(viewLifecycleOwner) {
                            //加载成功，且有图片列表
                            val images = it.data?.list
                            // The browser only opens on a successful load with a non-null list; a
                            // failed load does nothing visible.
                            if (it.isSuccess && images != null) {
                                // The overlay is inflated without a parent because the browser
                                // attaches it as its shade view.
                                val overlayView = LayoutInflater.from(mContext)
                                    .inflate(R.layout.layout_browser_image_rent_detail, null)

                                //租号描述
                                val tvToRentDesc = overlayView.findViewById<TextView>(R.id.tv_to_rent_desc)!!
                                tvToRentDesc.setOnTriggerClickListener {
                                    showAccountDialog(
                                        item.id,
                                        item,
                                        true,
                                        position
                                    )
                                }

                                //图片索引
                                val tvIndex = overlayView.findViewById<TextView>(R.id.tv_index)!!
                                // The counter is one-based: with 5 images it starts at "1/5", and
                                // a change to page index 2 shows "3/5".
                                tvIndex.text =
                                    "1/${images.size}"
                                //图片浏览配置
                                MNImageBrowser.with(mContext)
                                    .setCurrentPosition(0)
                                    .setImageEngine(GlideImageLoader())
                                    .setImageList(images)
                                    .setFullScreenMode(true)
                                    .setScreenOrientationType(ImageBrowserConfig.ScreenOrientationType.ScreenOrientation_Portrait)
                                    .setIndicatorHide(true)
                                    .setCustomProgressViewLayoutID(R.layout.layout_image_preview_progress)
                                    .setCustomShadeView(overlayView)
                                    .setOnPageChangeListener { index ->
                                        tvIndex.text =
                                            "${index + 1}/${images.size}"
                                    }
                                    .show(view)
                            }
                        }
                }
                // The rent button opens the dialog without the description section, and the
                // whole-row tap below opens it with the description.
                R.id.tv_do_rent -> {    //租用
                    if (item.zt == 1 || item.maintenance_status == 0) {
                        return@setOnItemChildClickListener
                    }
                    showAccountDialog(item.id, item, false, position)
                }
                R.id.ll_root -> showAccountDialog(item.id, item, true, position)
            }
        }
        //监听数据变化
        browseViewModel.accountPageData.observe(viewLifecycleOwner) {
            //第一页
            if (it.isFirstPage()) {
                // The refresh indicator is stopped for every first-page result, including a
                // failure, before the early return.
                binding.refreshLayout.finishRefresh()
                // A failed refresh keeps the loaded items; errorMessage shows the hint if none.
                if (it.loadState == DataLoadState.FAIL) return@observe
                if (it.data.isNullOrEmpty()) {
                    accountCollectionAdapter.setList(null)
                    accountCollectionAdapter.setEmptyView(emptyWidget)   //显示空提示
                } else {
                    accountCollectionAdapter.setList(it.data)
                    // Scrolls to the top after a list replacement so that a new filter or refresh
                    // starts from the first row.
                    binding.rcvCollection.scrollToPosition(0)
                }
            } else {
                // For later pages the state is mapped onto the load-more footer; any other state
                // leaves the footer as it is.
                when (it.loadState) {
                    DataLoadState.SUCCESS -> accountCollectionAdapter.loadMoreModule.loadMoreComplete()
                    DataLoadState.FAIL -> accountCollectionAdapter.loadMoreModule.loadMoreFail()
                    DataLoadState.NO_MORE -> accountCollectionAdapter.loadMoreModule.loadMoreEnd()
                    else -> {}
                }
                val data = it.data
                // Rows that come back are appended whatever the load state, so a page marked
                // NO_MORE can still add its last items.
                if (!data.isNullOrEmpty()) {
                    accountCollectionAdapter.addData(data)
                }
            }
        }
        //删除成功，移除对应的行
        browseViewModel.getDeletedGids().observe(viewLifecycleOwner) { gids ->
            val ids = gids.orEmpty().split(',')
            // Removing from the keys view drops the deleted ids from the selection map itself.
            accountCollectionAdapter.selectedItems.keys.removeAll(ids)
            // The list is rebuilt without the deleted rows instead of being reloaded from the
            // server.
            accountCollectionAdapter.setList(accountCollectionAdapter.data.filter { it.id !in ids })
            if (accountCollectionAdapter.data.isEmpty()) accountCollectionAdapter.setEmptyView(emptyWidget)
        }
        //结果改变
        browseViewModel.errorMessage.observe(viewLifecycleOwner) {
            // An error only brings up the empty widget when no rows are loaded, so rows already
            // shown stay on screen.
            if(accountCollectionAdapter.data.isEmpty()){
                accountCollectionAdapter.setEmptyView(emptyWidget)   //显示空提示
            }
        }
        // Four tabs are set up with the first one selected; the callback runs with the tab index
        // when a tab is chosen.
        TabStripHelper.setupTabs(
            binding.rgTopFilter,
            0,
            mContext,
            "全部",
            "可租",
            "已下架",
            "租过",
        ) { index, title ->
            val status = when {
                // Maps tab index to the server filter: 0→0, 1→1, 2→-1, 3→4, and any other index
                // falls back to 0 like the first tab.
                index == 0 -> 0
                index == 1 -> 1
                index == 2 -> -1
                index == 3 -> 4
                else -> 0
            }
            // The filter is set before the sync so that the reload uses the chosen tab.
            browseViewModel.collectFilter = status
            browseViewModel.syncAccountCollection(isAdapterEmpty(), false)
        }

    }

    override fun getScreenAutoTrackerVO(): ScreenAutoTrackerVO {
        return ScreenAutoTrackerVO("租号玩-账号收藏", "租号玩-账号收藏")
    }

    /**
     * 判断适配器是否为空
     * @return true-适配器为空，false-适配器不为空
     */
    private fun isAdapterEmpty() = accountCollectionAdapter.itemCount == 0

    /**
     * 显示账号详情
     * @param id 账号id
     */
    private fun showAccountDialog(
        id: String,
        vo: IndexGameListVO,
        showDesc: Boolean,
        position: Int
    ) {
        // The dialog is attached to whatever activity ContextProvider reports as current, not to
        // this fragment's host; nothing is shown if that is not a FragmentActivity.
        val activity = ContextProvider.currentActivity()
        if (activity is FragmentActivity) {
            AccountDetailDialog.newInstance(
                id,
                source = "account_collection",
                fbdhc2 = vo.fbdhc2,
                hifoTrk = vo.hifoTrk,
                showDesc = showDesc,
                position = position
            ).showDialog(activity.supportFragmentManager)
        }
    }

}
