/*
 * Runs the app's main screen: a bottom bar of tab items tied to a ViewPager2 of tab fragments,
 * plus handlers for app-wide LiveEventBus events that show dialogs, switch tabs, install an APK or
 * gray the window. initView builds the tabs, then applyIntentTab reads the intent extras into
 * currentTabName and initSdkOnLaunch and selects the starting tab, and only after that are SDK
 * init and MainVM launch handling started. onNewIntent repeats that sequence for the new intent.
 * initEvent registers the bus observers and then asks MainVM to load config, unread count and
 * popups.
 */
package com.bz.zh.ui.main

import android.content.Context
import android.content.Intent
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import com.bz.zh.R
import com.bz.zh.adapter.ViewPager2FragmentAdapter
import com.bz.zh.base.BaseAppCompatActivity
import com.bz.zh.databinding.ActivityAppMainBinding
import com.bz.zh.event.OrderFailEvent
import com.bz.zh.event.OrderLimitEvent
import com.bz.zh.extension.PageTracker
import com.bz.zh.extension.installApk
import com.bz.zh.extension.showToastIfNotEmpty
import com.bz.zh.extension.stringOrDefault
import com.bz.zh.ui.order.OrderBackDialog
import com.bz.zh.ui.order.OrderFailDialog
import com.bz.zh.ui.order.OrderLimitHintDialog
import com.bz.zh.ui.personinfo.UserCenterTabFragment
import com.bz.zh.ui.personinfo.UserCenterTabVM
import com.bz.zh.ui.singup.SingUpCourseFragment
import com.app.util.AppInstallChecker
import com.bz.zh.util.dialog.DialogQueue
import com.bz.zh.util.dialog.DialogRequest
import com.bz.zh.vo.FreePlayMainVO
import com.bz.zh.vo.KingGameActVo
import com.bz.zh.vo.OrderBackVO
import com.bz.zh.vo.ScreenAutoTrackerVO
import com.bz.zh.widget.navigationbar.LottieBarItem
import com.jeremyliao.liveeventbus.LiveEventBus
import com.orhanobut.logger.Logger

/**
 * 首页Activity - 使用ViewBinding
 */
open class MainActivity: BaseAppCompatActivity<ActivityAppMainBinding>(ActivityAppMainBinding::inflate) {

    /**
     * Starts at 0, so the first back press is always more than 2000 ms after it and only shows the
     * hint.
     */
    private var lastBackPressTime = 0L

    private var currentTabName: String = HomePageTabType.Home.tabName
    val singUpCourseFragment: SingUpCourseFragment by lazy { SingUpCourseFragment() }
    /**
     * Overwritten by applyIntentTab before each initSdk call; it becomes true when the intent has
     * no INTENT_PARAM_INIT_SDK extra.
     */
    private var initSdkOnLaunch = true
    /**
     * Holds the path from the most recent index_install_apk event.
     */
    private var installApkPath: String? = null
    val vm: MainVM by viewModels()
    private val sdkInitVm: SDKInitVM by viewModels()
    private  val  userCenterTabVM:UserCenterTabVM by viewModels()
    private  val  homeTabVM:HomeTabVM by viewModels()

    override fun getScreenAutoTrackerVO(): ScreenAutoTrackerVO {
        return ScreenAutoTrackerVO(
            pagename = "租号玩-主页",
            pagepath = "租号玩-主页"
        )
    }

    override fun initEvent() {
        sdkInitVm.initCostTime.observe(this) { duration ->
            Logger.d("SDKInitVM initSdk耗时：${duration}ms")
        }
        LiveEventBus.get("index_install_apk", String::class.java).observe(this) { path ->
            installApkPath = path
            installApk(path)
        }
        LiveEventBus.get("order_failed_in_main", OrderFailEvent::class.java).observe(this){
            OrderFailDialog.newInstance(it).showDialog(supportFragmentManager)
        }
        LiveEventBus.get("order_failed_limit_in_main", OrderLimitEvent::class.java).observe(this){
            OrderLimitHintDialog.newInstance(it?.code!!, it.message!!).showDialog(supportFragmentManager)
        }
        // 切换到指定Tab
        LiveEventBus.get("main_tab_switch", HomePageTabType::class.java).observe(this){
            // The enum ordinal is used as the bar index, so HomePageTabType's order must match the
            // order tabs are added in setupTabs: Home 0, SingUpCourse 1, UserCenter 2.
            binding.lottieBottomBar.setCurrentItem(it.ordinal)
        }
        // 显示免费玩游戏弹窗
        LiveEventBus.get("main_free_play_game", FreePlayMainVO::class.java).observe(this){
            // Popups are handed to the shared DialogQueue rather than shown at once; this request
            // and the two that follow all pass 4 as the third argument.
            DialogQueue.getInstance().enqueue(
                DialogRequest(this, FreeMainGameDialog.newInstance(it),4)
            )
        }
        // 显示王者游戏弹窗
        LiveEventBus.get("main_act_pop", KingGameActVo::class.java).observe(this){
            DialogQueue.getInstance().enqueue(
                DialogRequest(this, KingGameDialog.newInstance(it.jump_url),4)
            )
        }
        // 显示订单弹窗
        LiveEventBus.get("main_order_back_dialog", OrderBackVO::class.java).observe(this){
            DialogQueue.getInstance().enqueue(
                DialogRequest(this, OrderBackDialog.newInstance(it),4)
            )
        }
        // 整个界面置灰
        LiveEventBus.get("main_ui_gray", Boolean::class.java).observe(this){
            // A saturation of 0 maps every color to gray, and setting that paint on a hardware
            // layer of the decor view grays the whole window, including dialogs drawn in it.
            try {
                val paint = Paint()
                val cm = ColorMatrix()
                cm.setSaturation(0f)
                paint.setColorFilter(ColorMatrixColorFilter(cm))
                window.decorView.setLayerType(View.LAYER_TYPE_HARDWARE, paint)
            } catch (e: Exception) {
                Logger.e(Log.getStackTraceString(e))

            }
        }
        // These loads start only after every observer above has been registered.
        vm.loadConfig()
        vm.loadUnreadCount()
        vm.loadPopups()

        PageTracker.trackPage(this,"main_page")
    }

    override fun initView() {
        setupTabs()
        applyIntentTab()
        // Receives the flag that applyIntentTab has just set, so applyIntentTab must run first.
        sdkInitVm.initSdk(applicationContext, initSdkOnLaunch)
        this.vm.handleLaunch(this)
    }

    private fun setupTabs() {

        val tabFragments = mutableListOf<Fragment>()

        // 添加首页
        tabFragments.add(HomeTabFragment())
        binding.lottieBottomBar.addView(
            generateLottieBarItem(
                HomePageTabType.Home.tabName,
                R.mipmap.home_select,
                R.mipmap.home_select
            )
        )

        // 添加报名课程tab
        tabFragments.add(singUpCourseFragment)
        binding.lottieBottomBar.addView(
            generateLottieBarItem(
                HomePageTabType.SingUpCourse.tabName,
                R.mipmap.home_up_course_normal,
                R.mipmap.home_up_course_select
            )
        )

        // 添加个人中心tab（子类可重写）
        addUserCenterTab(tabFragments)
        // Called once all items are added, including any tab a subclass adds in addUserCenterTab.
        binding.lottieBottomBar.setupItems()
        // 设置ViewPager适配器
        val adapter = ViewPager2FragmentAdapter(this, tabFragments)
        binding.vpTabs.adapter = adapter
        // Swiping is off, so pages change only through the bottom bar or setCurrentItem.
        binding.vpTabs.isUserInputEnabled = false
        // With the limit equal to the tab count, every tab fragment stays alive once it has been
        // created; with three tabs the limit is 3.
        binding.vpTabs.offscreenPageLimit = tabFragments.size
        // 关联ViewPager2
        binding.lottieBottomBar.setViewPager(binding.vpTabs)

        // 设置Tab选择监听
        binding.lottieBottomBar.setOnItemSelectedListener { bottomBarItem, _, _ ->
            updateTabIcons(bottomBarItem)
        }
    }

    /**
     * 创建TabItem
     */
    protected fun generateLottieBarItem( tabType: String, icon: Int? = null, selectedIcon: Int? = null): LottieBarItem {
        // A width of 0 with weight 1 splits the bar evenly; for example, three items each take a
        // third of its width.
        return LottieBarItem(this).apply {
            // 设置布局参数
            layoutParams =  LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT).apply {
                weight = 1f
                gravity = Gravity.CENTER_VERTICAL
            }

            // 设置图标
            if (selectedIcon != null) {
                // updateTabIcons reads this tag back as an Int to show the selected icon.
                lottieAnimationView.setTag(selectedIcon)
            }
            if (icon != null) {
                // The Home item passes home_select for both icons, so it starts out showing its
                // selected image.
                lottieAnimationView.setImageResource(icon)
            }

            // 隐藏标题
          textView.visibility = View.GONE

            // 保存Tab类型标识
            setTag(R.id.tab_types, tabType)
            uiConfig()
        }
    }


    /**
     * 添加个人中心tab（子类可重写）
     */
    protected open fun addUserCenterTab(tabFragments: MutableList<Fragment>) {
        tabFragments.add(UserCenterTabFragment())
        binding.lottieBottomBar.addView(
            generateLottieBarItem(
                HomePageTabType.UserCenter.tabName,
                R.mipmap.home_mine_normal,
                R.mipmap.home_mine_select
            )
        )
    }

    /**
     * 更新Tab图标状态
     */
    private fun updateTabIcons(selectedItem: LottieBarItem) {
        // An empty bar has nothing to reset, so the method returns before reading any tag.
        val tabCount = binding.lottieBottomBar.childCount
        if (tabCount <= 0) {
            return
        }
        for (i in 0 until tabCount) {
            val child = binding.lottieBottomBar.getChildAt(i)
            val navTabItem = child as LottieBarItem
            
            // 默认实现：所有tab都显示normal状态
            val icon = when (i) {
                0 -> R.mipmap.home_normal
                1 -> R.mipmap.home_up_course_normal
                2 -> R.mipmap.home_mine_normal
                else -> R.mipmap.home_normal
            }
            navTabItem.lottieAnimationView.setImageResource(icon)
        }
        
        // 设置选中图标
        val selectedLogo = selectedItem.lottieAnimationView.getTag() as Int
        selectedItem.lottieAnimationView.setImageResource(selectedLogo)
    }

    override fun onBackPressed() {
        // Example: a press at 10,000 ms shows the hint and records that time. A press at 11,500 ms
        // is 1,500 ms later and exits. A press at 12,500 ms is 2,500 ms later and would show the
        // hint again.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            showToastIfNotEmpty("再按一次退出应用")
            lastBackPressTime = System.currentTimeMillis()
            return
        }
        // This runs before killProcess, which ends the process without the usual activity
        // teardown.
        AppInstallChecker.onAppExit(this)
        android.os.Process.killProcess(android.os.Process.myPid())
    }

    companion object {
        const val INTENT_PARAM_TAB_NAME = "tab_name"
        const val INTENT_PARAM_INIT_SDK = "is_init_sdk"

        /**
         * Intents built here always carry both extras, with initSdk false unless given. The true
         * default in applyIntentTab therefore only affects intents that lack the extra.
         */
        fun createIntent(context: Context, page: HomePageTabType, initSdk:Boolean = false): Intent {

            return Intent(context, MainActivity::class.java).apply {
                putExtra(INTENT_PARAM_TAB_NAME, page.tabName)
                putExtra(INTENT_PARAM_INIT_SDK, initSdk)
            }
        }
    }

    override fun shouldShowToolbar(): Boolean = false
    override fun setStatusBarStyle(fullScreen: Boolean, statusBarTextStyleDark: Boolean, statusBarColor: Int) {
        // Always full screen with dark status bar text, whatever flags the caller passes.
        super.setStatusBarStyle(true, true, statusBarColor)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // applyIntentTab reads the activity's intent property, so it has to be replaced here or
        // the old launch extras would be applied again.
        setIntent(intent)
        applyIntentTab()
        sdkInitVm.initSdk(applicationContext, initSdkOnLaunch)
        this.vm.handleLaunch(this)
    }

    private fun applyIntentTab() {
        initSdkOnLaunch = intent.getBooleanExtra(INTENT_PARAM_INIT_SDK, true)
        currentTabName = intent.getStringExtra(INTENT_PARAM_TAB_NAME)
            .stringOrDefault(HomePageTabType.Home.tabName)
        // MainVM sees the intent before the tab is selected below.
        this.vm.handleIntent(this, intent)

        // Compares against tab names; any unmatched or missing value falls back to the Home page.
        val targetIndex = when {
            currentTabName == HomePageTabType.Home.tabName -> HomePageTabType.Home.ordinal
            currentTabName == HomePageTabType.SingUpCourse.tabName -> HomePageTabType.SingUpCourse.ordinal
            currentTabName == HomePageTabType.UserCenter.tabName -> HomePageTabType.UserCenter.ordinal
            else -> HomePageTabType.Home.ordinal
        }
        // Uses the same ordinal-to-index mapping as the main_tab_switch handler.
        binding.lottieBottomBar.setCurrentItem(targetIndex)
    }
}
