/*
 * Shows the home tab: it asks the view model for the recommended game list, then builds one
 * IndexGameFragment per game in a ViewPager2 with a CommonNavigator tab strip kept in step by a
 * page-change callback. A skeleton covers the pull-to-refresh layout until the list arrives, and
 * an error view with a retry button replaces it if the list fails or is empty. Pull-to-refresh,
 * login changes and the "update_home_data" event all go through refreshCurrentTab. That method
 * reloads the whole tab set when the pages are not in place, and otherwise refreshes only the
 * visible page. initView must run before any load result arrives, since both load paths use the
 * skeleton it creates.
 */
package com.bz.zh.ui.main

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.core.util.Pair
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2
import cn.thinkingdata.android.aop.ThinkingDataAutoTrackHelper
import com.bz.zh.R
import com.bz.zh.adapter.ViewPager2FragmentAdapter
import com.bz.zh.base.BaseLazyFragment
import com.bz.zh.context.ContextProvider
import com.bz.zh.databinding.FragmentTabHomeBinding
import com.bz.zh.extension.LazyClickListener
import com.bz.zh.extension.applyPullStyle
import com.bz.zh.extension.charSequenceOrDefault
import com.bz.zh.extension.getAppCache
import com.bz.zh.extension.intOrDefault
import com.bz.zh.extension.safeBindingPostAction
import com.bz.zh.extension.setBadgeNumber
import com.bz.zh.extension.stringOrDefault
import com.bz.zh.extension.ViewUtils
import com.bz.zh.extension.ImageLoader
import com.bz.zh.extension.setTopBarPadding
import com.bz.zh.net.ApiResponse
import com.bz.zh.ui.search.SearchActivity
import com.bz.zh.ui.web.CustomerServiceActivity
import com.app.util.HomeGameIndicatorAdapter
import com.app.util.UriRouter
import com.bz.zh.util.dialog.DialogQueue
import com.bz.zh.util.dialog.DialogRequest
import com.bz.zh.vo.AdsDataVO
import com.bz.zh.vo.AppGameVO
import com.bz.zh.vo.AppVersionVO
import com.bz.zh.vo.ScreenAutoTrackerVO
import com.bz.zh.widget.AppBarStateChangeListener
import com.bz.zh.widget.HomeTopHelper
import com.bz.zh.widget.qmuirefresh.QMUIPullRefreshLayout
import com.ethanhua.skeleton.Skeleton
import com.ethanhua.skeleton.SkeletonScreen
import com.google.android.material.appbar.AppBarLayout
import com.jeremyliao.liveeventbus.LiveEventBus
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

class HomeTabFragment : BaseLazyFragment<FragmentTabHomeBinding>(FragmentTabHomeBinding::inflate),
    LazyClickListener {

    private val viewModel: HomeTabVM by viewModels()

    /**
     * Non-null only while the view model's loadingState last emitted true; the loading callbacks
     * of the game pages read it at call time, so they see the current helper.
     */
    private var topHelper: HomeTopHelper? = null

    /**
     * Shared by renderGameTabs, the navigator's getCount and refreshCurrentTab's size check, so
     * all three always see the same tab list.
     */
    private val fragments = ArrayList<Fragment>()
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null

    private fun onBindFlagChanged(bindFlag: Boolean){
        topHelper = if (bindFlag){
            HomeTopHelper(binding.bindTipContainer)
        } else {
            null
        }
    }

    /**
     * Assigned in initView; onRetryClick and onDataLoaded would throw if they ran before it.
     */
    private lateinit var skeleton: SkeletonScreen

    private fun onRetryClick(view: View){
        // The error view is hidden before the skeleton is shown, so the user never sees both at
        // once during a retry.
        binding.recommendGameErrorView.setVisibility(View.GONE)
        skeleton.show()
        viewModel.requestRecommendGame()
        ThinkingDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun onDataLoaded(response: ApiResponse<*>) {
        val data = response.data as ArrayList<AppGameVO>?
        if (response.isSuccess && !data.isNullOrEmpty()) {
            binding.recommendGameErrorView.visibility = View.GONE
            renderGameTabs(data)
        }else{
            binding.recommendGameErrorView.visibility = View.VISIBLE
        }
        // The skeleton is hidden on both success and failure, so a failed load leaves only the
        // error view visible.
        skeleton.hide()
    }

    private fun refreshCurrentTab() {
        // Finds the visible page by the tag "f" plus the current index, with no reference to the
        // page kept here.
        val fragment =
            childFragmentManager.findFragmentByTag("f" + binding.viewPager.currentItem)
        // The page is refreshed in place only when it exists and the adapter's item count equals
        // the fragments list. Before any tabs are loaded there is no IndexGameFragment under that
        // tag, so the whole game list is requested again.
        if (fragment !is IndexGameFragment || binding.viewPager.adapter?.itemCount.intOrDefault() != fragments.size) {
            viewModel.requestRecommendGame()
        } else {
            fragment.refreshWithKeywords()
            // 顺便刷新下
            (childFragmentManager.findFragmentById(R.id.fragment_top_container) as? HomeTopContainerFragment)?.invokeRefreshAdWeb()
        }
        // Posted on both branches, so every refresh path shows the free-play entry again.
        viewModel.freePlayVisible.postValue(true)
    }

    private fun renderGameTabs(games: ArrayList<AppGameVO>) {
        // 创建游戏列表的Fragment
        fragments.clear()
        games.forEach {
            val indexGameFragment = IndexGameFragment.newInstance(it.id, it.title)
            // Loading progress reaches the top helper only while showHistory is set and a helper
            // exists; otherwise it is dropped.
            indexGameFragment.setLoadingCallback { loading ->
                if (viewModel.showHistory) {
                    topHelper?.setLoading(loading)
                }
            }
            fragments.add(indexGameFragment)
        }
        // 顶部导航栏
        val commonNavigator = CommonNavigator(mContext)
        commonNavigator.isSkimOver = true
        commonNavigator.leftPadding = ViewUtils.dpToPx(mContext, 16f)
        commonNavigator.rightPadding = ViewUtils.dpToPx(mContext, 16f)
        commonNavigator.setScrollFadingEdgeLength(ViewUtils.getDimension(mContext, R.dimen.dp15).toInt())
        commonNavigator.adapter = object : HomeGameIndicatorAdapter(){
            override fun getCount(): Int {
                return fragments.size
            }

            override fun getTitleView(
                context: Context,
                index: Int
            ): IPagerTitleView {
                // Games listed in HomeGameConfig.games get an image title, and all others get a
                // text title showing the game's name. Exactly one of textView and imageView ends
                // up non-null, and TitleChangeListener restyles only that one.
                val homeTopTitleVo = HomeGameConfig.games.find {
                    it.gameId == games[index].id
                }
                val view: View
                val textView: TextView?
                val imageView: ImageView?
                if (homeTopTitleVo == null) {
                    view = layoutInflater.inflate(R.layout.item_home_top_title_text_view, null, false)
                    textView = view.findViewById(R.id.text_item_game_title)
                    textView?.text = games[index].title
                    imageView = null
                } else {
                    view = layoutInflater.inflate(R.layout.item_home_top_title_image_view, null, false)
                    imageView = view.findViewById(R.id.image_item_game_title)
                    textView = null
                }
                val commonPagerTitleView = CommonPagerTitleView(mContext)
                // The index is captured per title view, so a tap selects that tab's page through
                // onTitleClick.
                commonPagerTitleView.setOnClickListener { v ->
                    onTitleClick(index, v)
                }
                commonPagerTitleView.setOnPagerTitleChangeListener(
                    TitleChangeListener(
                        homeTopTitleVo,
                        textView,
                        imageView,
                        this@HomeTabFragment
                    )
                )
                commonPagerTitleView.setContentView(view)
                return commonPagerTitleView
            }
        }

        binding.magicIndicator.navigator = commonNavigator
        val fragmentAdapter = ViewPager2FragmentAdapter(this, fragments)
        binding.viewPager.adapter = fragmentAdapter

        // The page limit equals the game count, so every game page stays alive once created.
        // renderGameTabs is only reached with a non-empty list, so the limit is never zero.
        binding.viewPager.offscreenPageLimit = games.size
        // indexOfDefaultGame must return an index within games, or this lookup throws; the same
        // index later selects the starting page.
        viewModel.onGameClick(games[viewModel.indexOfDefaultGame(games)])

        // A reload of the tabs replaces the callback of the last one rather than adding another.
        pageChangeCallback?.let { binding.viewPager.unregisterOnPageChangeCallback(it) }
        // Forwards all three ViewPager2 scroll events to the indicator, so swiping pages moves the
        // tab highlight. Taps flow the other way through onTitleClick.
        pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                binding.magicIndicator.onPageScrollStateChanged(state)
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                binding.magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                binding.magicIndicator.onPageSelected(position)
            }
        }.also { binding.viewPager.registerOnPageChangeCallback(it) }
        // This is set after the callback is registered, so the indicator receives the selection of
        // the default page.
        binding.viewPager.setCurrentItem(viewModel.indexOfDefaultGame(games))
    }

    private fun onTitleClick(index: Int, v: View) {
        binding.viewPager.setCurrentItem(index)
        ThinkingDataAutoTrackHelper.trackViewOnClick(v)
    }

    private fun showUpdateDialog(vo: AppVersionVO) {
        // The dialog is queued on whatever activity is in front, not on this fragment's host; if
        // that activity is not a FragmentActivity, no dialog is queued.
        val activity = ContextProvider.currentActivity()
        if (activity is FragmentActivity) {
            DialogQueue.getInstance()
                .enqueue(
                    DialogRequest(
                        activity,
                        AppUpdateDialog.newInstance(vo),
                        1
                    )
                )
        }
    }

    private fun onKfNumChanged(kfMsgNum: Int){
        // The count is cached before the badge is drawn, so the number stored under
        // "user_kf_msg_num" is the last one received.
        getAppCache().put("user_kf_msg_num", kfMsgNum)
        binding.kfNumText.setBadgeNumber(kfMsgNum)
    }

    private fun onUpdateHomeData(update: Boolean){
        if (update){
            refreshCurrentTab()
        }
    }

    override fun initView() {
        binding.titleBar.setTopBarPadding(mContext, bottom = ViewUtils.getDimension(mContext, R.dimen.dp10).toInt())
        binding.pullRefreshLayout.applyPullStyle(true, ViewUtils.getDimension(mContext, R.dimen.dp60).toInt())

        // The skeleton wraps the pull-to-refresh layout and stays until onDataLoaded hides it.
        val builder = Skeleton.bind(binding.pullRefreshLayout)

        builder.shimmer(true)
        builder.angle(10)
        builder.duration(1000)
        builder.color(R.color.color_df_shimmer)
        builder.load(R.layout.view_home_tab_skeleton)

        skeleton = builder.show()

        binding.recommendGameErrorView.setEmptyInfo(R.drawable.img_no_network, mContext.getString(R.string.empty_no_data_hint3))

        binding.recommendGameErrorView.setActionButton(mContext.getString(R.string.str_net_retry_now)) {
            onRetryClick(it)
        }

        // Every emission of recommendGames, whether from this first request, a retry or
        // refreshCurrentTab, rebuilds or fails through onDataLoaded.
        viewModel.recommendGames.observe(viewLifecycleOwner){
            onDataLoaded(it)
        }
        viewModel.requestRecommendGame()

        viewModel.appVersion.observe(viewLifecycleOwner, this::showUpdateDialog)
        viewModel.mergePriorityApiRequest(mContext)
        viewModel.cacheSearchAssociateWords()

        // The new-user time-limited call is made only once per view, at setup, and only if the
        // user is already logged in.
        if (isLoggedIn()){
            viewModel.getNewUserLimitTimeHb()
        }
    }

    override fun initEvent() {
        binding.topActivitiesIcon.setOnClickListener(this)
        binding.hotSearchLayout.setOnClickListener(this)
        binding.topCskhIcon.setOnClickListener(this)
        // 下拉刷新当前页数据
        binding.pullRefreshLayout.setOnPullRefreshListener(object : QMUIPullRefreshLayout.OnPullRefreshListener{
            override fun onMoveTarget(offset: Int, total: Int, target: Int) {
            }

            override fun onMoveRefreshView() {
            }

            override fun onRefresh() {
                // The spinner is held for 1000 ms, then closed just before the refresh starts; the
                // refresh itself does not wait for data.
                binding.pullRefreshLayout.safeBindingPostAction(1000L){
                    binding.pullRefreshLayout.finishRefresh()

                    refreshCurrentTab()
                }
            }
        })

        binding.appBarLayout.addOnOffsetChangedListener(object : AppBarStateChangeListener(){
            override fun onStateChanged(
                appBarLayout: AppBarLayout,
                state: State,
                verticalOffset: Int
            ) {
                // Pull-to-refresh works only while the app bar is fully expanded, so dragging down
                // while the bar is partly collapsed moves the bar instead of starting a refresh.
                binding.pullRefreshLayout.isEnabled = state == State.EXPANDED
            }
        })
        LiveEventBus.get("home_top_act_control", Boolean::class.java).observe(viewLifecycleOwner){
            // Any event on this key collapses the app bar with animation, whatever Boolean it
            // carries.
            binding.appBarLayout.setExpanded(false, true)
        }
        viewModel.historyDao.queryAll().observe(viewLifecycleOwner){
            viewModel.updateSearchHistory(it)
        }
        viewModel.searchWords.observe(viewLifecycleOwner){
            // The word list is set only while the switcher has no texts, so later emissions do not
            // restart a loop that is already running.
            if (binding.advTextSwitcher.getLoopTexts().isEmpty() && it.isNotEmpty()){
                binding.advTextSwitcher.setTextList(it)
                binding.advTextSwitcher.startSwitch()
            }
        }
        // 登录变化时刷新一次
        LiveEventBus.get("login_state", Boolean::class.java).observe(viewLifecycleOwner){
            // Only a change to logged in triggers a refresh; logging out leaves the tabs as they
            // are.
            if (it){
                refreshCurrentTab()
            }
        }
        LiveEventBus.get("ad_activity_top_left_in_main", AdsDataVO::class.java).observe(viewLifecycleOwner){
            // Both the image and the link are required; if either is empty, the icon stays as it
            // was.
            if (TextUtils.isEmpty(it.img_path) || TextUtils.isEmpty(it.url)){
                return@observe
            }
            binding.topActivitiesIcon.setVisibility(View.VISIBLE)
            ImageLoader.loadImage(binding.topActivitiesIcon, mContext, it.img_path)
            // This replaces the listener set on the same icon earlier in initEvent, so from here
            // on its clicks open the ad's link and no longer reach onLazyClick.
            binding.topActivitiesIcon.setOnClickListener { v->
                activity?.let { act->
                    UriRouter.handleUri(act, it.url, "main_page", it.title.stringOrDefault())
                }
            }
        }
        // The helper is created or dropped each time loadingState emits, through
        // onBindFlagChanged.
        viewModel.loadingState.observe(viewLifecycleOwner, this::onBindFlagChanged)
        LiveEventBus.get("kf_badge", Int::class.java).observe(viewLifecycleOwner, this::onKfNumChanged)
        LiveEventBus.get("update_home_data", Boolean::class.java).observe(viewLifecycleOwner, this::onUpdateHomeData)
    }

    override fun getScreenAutoTrackerVO(): ScreenAutoTrackerVO? {
        return ScreenAutoTrackerVO("示例应用-首页", "示例应用-首页")
    }

    override fun onClick(v: View?) {
        // The LazyClickListener default runs first and decides whether onLazyClick fires, and then
        // each click is tracked.
        super<LazyClickListener>.onClick(v)
        ThinkingDataAutoTrackHelper.trackViewOnClick(v, "")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the page instances so that a later renderGameTabs starts from an empty list.
        fragments.clear()
    }

    override fun onLazyClick(v: View?) {
        when(v?.id){
            R.id.ll_hot_search -> {
                // The search screen opens with a shared-element transition from the hot search
                // bar, carrying the keyword shown right now and the first history keyword.
                ContextCompat.startActivity(mContext, Intent(mContext, SearchActivity::class.java).also {
                    it.putExtra("keyword", binding.advTextSwitcher.currentText)
                    it.putExtra("firstHistoryKey", viewModel.getFirstKeyword())
                }, ActivityOptionsCompat.makeSceneTransitionAnimation(requireActivity(), Pair<View, String>(binding.hotSearchLayout, "search:share:ui:element")).toBundle())
            }
            R.id.iv_top_cskh -> {
                // Customer service requires login; otherwise the user is sent to login.
                if (isLoggedIn()) {
                    startActivity(
                        Intent(
                            mContext,
                            CustomerServiceActivity::class.java
                        )
                    )
                } else {
                    goLogin()
                }
            }
            R.id.ll_bottom_unlogin -> goLogin("main_page")
        }
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume while logged in, not only the first one.
        if (isLoggedIn()){
            viewModel.getHomeNewPerson()
        }
    }

    /**
     * Restyles one tab title when it is selected or deselected: the image title swaps between the
     * selected and unselected resources of its HomeGameConfig entry, and the text title swaps
     * color and size.
     */
    private class TitleChangeListener(
        private val element: HomeTopTitleVo?,
        private val textView: TextView?,
        private val imageView: ImageView?,
        private val fragment: HomeTabFragment
    ) : CommonPagerTitleView.OnPagerTitleChangeListener{
        override fun onSelected(index: Int, total: Int) {
            if (element != null){
                imageView?.setImageResource(element.gameSelectResId)
            }
            if (textView != null) {
                // A selected text title uses the main text color at the sp18 dimension.
                textView.setTextColor(ViewUtils.getColorCompat(fragment.mContext, R.color.color_df_text))
                // getDimension gives pixels here, which is why the unit is COMPLEX_UNIT_PX.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtils.getDimension(fragment.mContext, R.dimen.sp18))
            }
        }

        override fun onDeselected(index: Int, total: Int) {
            if (element != null){
                imageView?.setImageResource(element.gameUnSelectResId)
            }
            if (textView != null) {
                // A deselected text title uses the muted color at the sp16 dimension, so the
                // change in size marks the current tab.
                textView.setTextColor(ViewUtils.getColorCompat(fragment.mContext, R.color.color_a1a0ab))
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtils.getDimension(fragment.mContext, R.dimen.sp16))
            }
        }

        /**
         * onLeave and onEnter are empty, so titles do not fade between styles during a swipe; they
         * switch only when the selection changes.
         */
        override fun onLeave(
            index: Int,
            total: Int,
            leavePercent: Float,
            leftToRight: Boolean
        ) {

        }

        override fun onEnter(
            index: Int,
            total: Int,
            enterPercent: Float,
            leftToRight: Boolean
        ) {

        }
    }
}
