/*
 * Shows one rental order's detail page and runs the game launch, assist and proxy flows around it.
 * Order, game info, guide, health, loading and VPN data arrive through the view model's LiveData,
 * which initEvent wires up once, while onResume observes the order again and refetches it each
 * time the page returns. The launch button goes through an optional health-time prompt, then an
 * optional guide dialog, then startGameLaunch, which sets autoLoginPending so that back presses
 * ask before leaving. VPN data rewrites the first active proxy profile and starts the service
 * after a delay, and onDestroy tears down the proxy connection, the socket owner and the box apps.
 */
package com.bz.zh.ui.order

import android.content.Intent
import android.os.Handler
import android.text.Html
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.dofunbox.BoxSDK
import cn.thinkingdata.android.aop.ThinkingDataAutoTrackHelper
import com.bz.zh.App
import com.bz.zh.R
import com.bz.zh.base.BaseAppCompatActivity
import com.bz.zh.databinding.ActivityOrderDetailBinding
import com.bz.zh.event.OrderFailEvent
import com.bz.zh.extension.getAppCache
import com.bz.zh.extension.installApk
import com.bz.zh.extension.lazyBooleanExtra
import com.bz.zh.extension.lazyStringExtra
import com.bz.zh.extension.setTopBarPadding
import com.bz.zh.extension.showToastIfNotEmpty
import com.bz.zh.extension.stringOrDefault
import com.bz.zh.extension.intOrDefault
import com.bz.zh.extension.ViewUtils
import com.bz.zh.ui.fastlogin.AutologinAssistActivity
import com.bz.zh.ui.fastlogin.FlImageGuideDialog
import com.bz.zh.ui.fastlogin.FlVideoGuideDialog
import com.bz.zh.ui.main.CommonTipBtn2Dialog
import com.bz.zh.ui.web.CustomerServiceActivity
import com.bz.zh.vo.FlGuide
import com.bz.zh.vo.OrderVO
import com.bz.zh.vo.ScreenAutoTrackerVO
import com.bz.zh.vo.VpnDataVO
import com.ethanhua.skeleton.Skeleton
import com.ethanhua.skeleton.ViewSkeletonScreen
import com.github.shadowsocks.Core
import com.github.shadowsocks.aidl.IShadowsocksService
import com.github.shadowsocks.aidl.ShadowsocksConnection
import com.github.shadowsocks.aidl.TrafficStats
import com.github.shadowsocks.bg.BaseService
import com.github.shadowsocks.database.ProfileManager
import com.github.shadowsocks.preference.DataStore
import com.github.shadowsocks.utils.StartService
import com.jeremyliao.liveeventbus.LiveEventBus
import com.noober.background.drawable.DrawableCreator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class OrderDetailActivity :
    BaseAppCompatActivity<ActivityOrderDetailBinding>(ActivityOrderDetailBinding::inflate),
    View.OnClickListener,
    ShadowsocksConnection.Callback {
    /**
     * Holds the order, game info and flags shared by the callbacks below; viewModels() keeps it
     * across configuration changes, unlike the activity's own fields.
     */
    val viewModel: OrderDetailVM by viewModels()

    /**
     * Read lazily from the launching intent's "orderId" extra, and used for fetching, as the
     * health prompt cache value and for the refund page.
     */
    val orderId: String by lazyStringExtra("orderId")
    /**
     * When true, the launch button is clicked automatically once game info arrives, and
     * viewModel.autoQuickStartDone limits this to one automatic click.
     */
    private val autoQuickStart: Boolean by lazyBooleanExtra("isAutoQuickStart")
    private lateinit var skeletonBuilder: ViewSkeletonScreen.Builder
    /**
     * Both are lateinit and set in initView, which must run before observeOrder hides the screen
     * on the first order.
     */
    private lateinit var skeletonScreen: ViewSkeletonScreen
    private var apkPath: String? = null

    /**
     * 协助加载的文件，一张图片或者视频
     */
    var guide: FlGuide? = null
    /**
     * Bound in startVpnProxy with this activity as callback and unbound in onDestroy; onStart and
     * onStop toggle its bandwidth updates.
     */
    private val shadowsocksConnection = ShadowsocksConnection(true)

    /**
     * 开启vpn服务
     */
    private val startServiceLauncher = registerForActivityResult(StartService()) {
        // A true result from StartService shows the consent toast; any other result calls
        // fetchVPN13AndReportToStart on the view model.
        if (it) {
            showToastIfNotEmpty("请同意打开vpn链接")
        } else {
            viewModel.fetchVPN13AndReportToStart()
        }
    }

    /**
     * Registered as a field initializer because registerForActivityResult must run before the
     * activity is started; results come from the assist page opened here or through startGameFlow.
     */
    private val assistResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult())
        {
            // Only result code 1000 restarts the auto-login flow, and it counts as a retry
            // whenever retryCount is not 0.
            if (it.resultCode == 1000) {
                viewModel.startAutoLoginFlow(this, viewModel.gameInfo, viewModel.order, viewModel.retryCount != 0)
            }
        }

    /**
     * 打开客服页面
     */
    private val onCustomerServiceClick = View.OnClickListener {
        startActivity(Intent(this, CustomerServiceActivity::class.java))
        ThinkingDataAutoTrackHelper.trackViewOnClick(it)
    }

    /**
     * 续租按钮点击
     */
    private val onReletClick = View.OnClickListener {
        viewModel.reportPageClick("我要续租")
        val order = viewModel.order
        if (order != null) {
            // order.id!! throws if the loaded order has no id; the source tag and fromOrderList =
            // false mark the detail page as the caller.
            AccountDetailDialog.newInstance(order.actId, order.id!!, "order_detail", fromOrderList = false)
                .showDialog(supportFragmentManager)
        }
        ThinkingDataAutoTrackHelper.trackViewOnClick(it)
    }

    /**
     * 一键上号
     */
    override fun onClick(v: View?) {
        // For the launch button, the health-time check runs first unless it was already shown for
        // this order, and the launch continues in OrderHealthTimeObserver's callback; otherwise
        // the same three branches run at once: ios accounts get a refusal toast, shfs 3 stops the
        // proxy and shows the guide or launches, and any other value gets a copy-credentials
        // toast.
        when (v?.id) {
            R.id.tv_auto_login -> {
                val order = viewModel.order
                if (order != null) {
                    // The cache holds the last order id whose health prompt was shown, written by
                    // OrderHealthTimeObserver, so if "A" is cached and this order is "A", the
                    // request is skipped.
                    if (getAppCache().getString("app_order_health_tip") != orderId) {
                        // Raises the loading flag, which OrderHealthTimeObserver lowers with
                        // postValue(false) once the response arrives.
                        loadingLiveData.postValue(true)
                        viewModel.getOrderHealthTime(orderId)
                            .observe(this, OrderHealthTimeObserver(this) {
                                if (order.yx.stringOrDefault() == "ios") {
                                    showToastIfNotEmpty("该账号为苹果系统账号，与您的手机系统不符，暂不支持上号，请下载苹果端APP进行上号")
                                } else if (order.shfs == 3) {
                                    // The proxy is stopped before any launch path, including the
                                    // one that waits for the guide dialog.
                                    viewModel.stopVpnService()
                                    // 有上号引导文案时先弹出引导
                                    val guideWords = guide?.guideWords.stringOrDefault()
                                    if (guideWords.isNotEmpty()) {
                                        val dialog = CommonTipBtn2Dialog.newInstance()
                                        dialog.setTitleText("上号引导")
                                        dialog.setContentText(Html.fromHtml(guideWords))
                                        // Passes true only when the guide has null or empty
                                        // images.
                                        dialog.setCloseable(guide?.imgs.isNullOrEmpty())
                                        dialog.setLeftButton("上号教程") {
                                            it.dismiss()
                                            val imgs = guide?.imgs
                                            if (imgs != null) {
                                                // Type 1 opens the image dialog and type 3 the video
                                                // dialog; any other type, or null images, opens
                                                // nothing after the dismiss.
                                                if (guide?.type.intOrDefault() == 1) {
                                                    FlImageGuideDialog.newInstance(imgs).showDialog(supportFragmentManager)
                                                }
                                                if (guide?.type.intOrDefault() == 3) {
                                                    FlVideoGuideDialog.newInstance(imgs).showDialog(supportFragmentManager)
                                                }
                                            }
                                        }
                                        dialog.setRightButton("启动游戏") {
                                            it.dismiss()
                                            startGameLaunch(order)
                                        }
                                        dialog.showDialog(supportFragmentManager)
                                    } else {
                                        startGameLaunch(order)
                                    }
                                } else {
                                    showToastIfNotEmpty("请打开游戏，复制账号、密码登录游戏")
                                }
                            })
                    } else {
                        // Same branches as inside the observer, reached when the health prompt was
                        // already shown for this order.
                        if (order.yx.stringOrDefault() == "ios") {
                            showToastIfNotEmpty("该账号为苹果系统账号，与您的手机系统不符，暂不支持上号，请下载苹果端APP进行上号")
                        } else if (order.shfs == 3) {
                            viewModel.stopVpnService()
                            // 有上号引导文案时先弹出引导
                            val guideWords = guide?.guideWords.stringOrDefault()
                            if (guideWords.isNotEmpty()) {
                                val dialog = CommonTipBtn2Dialog.newInstance()
                                dialog.setTitleText("上号引导")
                                dialog.setContentText(Html.fromHtml(guideWords))
                                dialog.setCloseable(guide?.imgs.isNullOrEmpty())
                                dialog.setLeftButton("上号教程") {
                                    it.dismiss()
                                    val imgs = guide?.imgs
                                    if (imgs != null) {
                                        if (guide?.type.intOrDefault() == 1) {
                                            FlImageGuideDialog.newInstance(imgs).showDialog(supportFragmentManager)
                                        }
                                        if (guide?.type.intOrDefault() == 3) {
                                            FlVideoGuideDialog.newInstance(imgs).showDialog(supportFragmentManager)
                                        }
                                    }
                                }
                                dialog.setRightButton("启动游戏") {
                                    it.dismiss()
                                    startGameLaunch(order)
                                }
                                dialog.showDialog(supportFragmentManager)
                            } else {
                                startGameLaunch(order)
                            }
                        } else {
                            showToastIfNotEmpty("请打开游戏，复制账号、密码登录游戏")
                        }
                    }
                } else {
                    showToastIfNotEmpty("订单信息异常，暂时无法启动游戏，请重新打开页面")
                }
            }
            R.id.tv_top_customer_service -> {
                startActivity(Intent(this, CustomerServiceActivity::class.java))
            }
            R.id.tv_top_refund_process -> {
                val intent = Intent(this, OrderRefundProcessActivity::class.java)
                intent.putExtra("orderId", orderId)
                startActivity(intent)
            }
        }
        // Runs for every click, including ids not matched above.
        ThinkingDataAutoTrackHelper.trackViewOnClick(v, "")
    }

    /**
     * Shared by both launch branches and the guide's right button; the third argument is true only
     * when helperInfo.autoApplyStatus is 1, and a null helperInfo gives intOrDefault's default
     * instead.
     */
    fun startGameLaunch(order: OrderVO) {
        // Marked as assisting before the flow starts, so the flag is already set by the time the
        // flow reports back; leaving the page from then on asks first.
        viewModel.autoLoginPending = true
        viewModel.startGameFlow(
            this,
            assistResultLauncher,
            order.helperInfo?.autoApplyStatus.intOrDefault() == 1,
            viewModel.gameInfo,
            order
        )
    }

    override fun initView() {
        // 顶部填充距离
        binding.layoutTitleBar.setTopBarPadding(this)
        // The order id reaches the view model before observeOrder fetches anything in onResume.
        viewModel.initOrderId(orderId)
        skeletonBuilder = Skeleton.bind(binding.llContentRoot)
            .shimmer(true)
            .angle(25)
            .duration(1000)
            .color(R.color.color_df_shimmer)
            .load(R.layout.layout_skeleton_order_detail_top_state)
        // The shimmer placeholder stays over llContentRoot until the first order is delivered.
        skeletonScreen = skeletonBuilder.show()
        // The bottom bar starts hidden and is shown only when assistLiveData delivers true.
        hideBottomAction()
    }

    override fun setStatusBarStyle(
        fullScreen: Boolean,
        statusBarTextStyleDark: Boolean,
        statusBarColorRes: Int
    ) {
        // Ignores the requested fullScreen and text style and always passes true for both, keeping
        // only the caller's colour.
        super.setStatusBarStyle(true, true, statusBarColorRes)
    }

    /**
     * 订单销毁
     */
    override fun onDestroy() {
        // Each box SDK call has its own try so that one failure does not skip the rest: the vbox
        // app is killed first, then after super the proxy and socket owner stop, then all box apps
        // are killed and the vbox login data deleted.
        try {
            BoxSDK.getInstance().killAppByPkg(App.instance.vboxPackageAndroid)
        } catch (e: Exception) {
            com.orhanobut.logger.Logger.e(Log.getStackTraceString(e))
        }
        super.onDestroy()
        shadowsocksConnection.disconnect(this)
        viewModel.wsOwner?.stop()
        try {
            BoxSDK.getInstance().killAllApps()
        } catch (e: Exception) {
            com.orhanobut.logger.Logger.e(Log.getStackTraceString(e))
        }
        try {
            BoxSDK.getInstance().deleteLoginData(this, App.instance.vboxPackageAndroid)
        } catch (e: Exception) {
            com.orhanobut.logger.Logger.e(Log.getStackTraceString(e))
        }
    }

    override fun onResume() {
        super.onResume()
        //获取订单详情
        observeOrder()
    }

    /**
     * 打开vpn代理的服务
     */
    private fun startVpnProxy(vpnData: VpnDataVO?) {
        // 开启VPN
        if (vpnData != null) {
            // Prepares the global store and a non-empty profile list, then stops any running
            // service; failures here are only printed, so the configuration below still runs.
            DataStore.initGlobal()
            try {
                ProfileManager.ensureNotEmpty()
                Core.stopService()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            try {
                Core.CUSTOM_RULES_USER_URL = vpnData.acl_url.stringOrDefault()
                val activeProfiles = ProfileManager.getActiveProfiles()
                if (activeProfiles != null) {
                    // Only the first active profile is rewritten, with host, port and password
                    // from vpnData; alluse "1" proxies every app, otherwise per-app mode lists the
                    // game package, the QQ package and this app's package, one per line.
                    val profile = activeProfiles[0]
                    profile.host = vpnData.finalHost
                    profile.remotePort = vpnData.port.intOrDefault()
                    profile.password = vpnData.pwd.stringOrDefault()
                    if (vpnData.alluse.stringOrDefault() == "1") {
                        profile.proxyApps = false
                    } else {
                        profile.proxyApps = true
                        //特殊处理 腾讯游戏
                        val builder = StringBuilder()
                        profile.individual = builder
                            .append(viewModel.gameInfo?.game_package_info?.bao_name.stringOrDefault())
                            .append("\ncom.tencent.mobileqq\n")
                            .append(packageName)
                            .toString()
                    }
                    ProfileManager.updateProfile(profile)
                }

                // vpn start
                Handler(mainLooper).postDelayed({
                    try {
                        startServiceLauncher.launch(null)
                        updateServiceState(BaseService.State.Idle, null)
                        shadowsocksConnection.connect(this, this)
                    } catch (e: Exception) {
                        com.orhanobut.logger.Logger.e(Log.getStackTraceString(e))
                        showToastIfNotEmpty("暂无法打开使用加速器1")
                    }
                }, 1000)
            } catch (e: Exception) {
                com.orhanobut.logger.Logger.e(Log.getStackTraceString(e))
                showToastIfNotEmpty("暂无法打开使用加速器2")
            }
        } else {
            showToastIfNotEmpty("缺少参数，暂无法打开使用加速器")
        }
    }

    override fun getScreenAutoTrackerVO(): ScreenAutoTrackerVO {
        return ScreenAutoTrackerVO("租号玩-租赁订单详情", "租号玩-租赁订单详情")
    }

    /**
     * 监听服务连接
     */
    override fun onServiceConnected(service: IShadowsocksService) {
        // updateServiceState is empty, so a connection changes nothing on screen.
        updateServiceState(BaseService.State.Idle, null)
    }

    override fun stateChanged(
        state: BaseService.State,
        profileName: String?,
        msg: String?
    ) {
        // A Replace state sets vpnAllowed; the next Stopped state while it is set clears it and
        // relaunches StartService 1000 ms later, so each Replace leads to at most one restart.
        if (state == BaseService.State.Replace) {
            viewModel.vpnAllowed = true
        } else if (state == BaseService.State.Stopped && viewModel.vpnAllowed) {
            viewModel.vpnAllowed = false
            //继续开启服务
            Handler(mainLooper).postDelayed({
                try {
                    startServiceLauncher.launch(null)
                } catch (e: Exception) {
                    com.orhanobut.logger.Logger.e(Log.getStackTraceString(e))
                    showToastIfNotEmpty("加速器停止重连失败")
                }
            }, 1000)
        }
        updateServiceState(state, msg)
    }

    private fun updateServiceState(state: BaseService.State, msg: String?) {
        // 状态变化暂不处理
    }

    /**
     * 流量持久化
     */
    override fun trafficPersisted(profileId: Long) {
        super.trafficPersisted(profileId)
    }

    /**
     * 流量更新
     */
    override fun trafficUpdated(profileId: Long, stats: TrafficStats?) {
        super.trafficUpdated(profileId, stats)
    }

    override fun onStart() {
        super.onStart()
        // Bandwidth updates come every 500 ms while the page is visible; onStop sets 0, which
        // turns them off.
        shadowsocksConnection.bandwidthTimeout = 500
    }

    override fun onStop() {
        super.onStop()
        shadowsocksConnection.bandwidthTimeout = 0
    }

    /**
     * 在 IO 线程上报日志
     * {@param log} 传递回来的日志
     */
    override fun rustLog(log: String) {
        super.rustLog(log)
        // The coroutine is tied to lifecycleScope, so reports still pending when the activity is
        // destroyed are cancelled.
        lifecycleScope.launch(Dispatchers.IO) {
            viewModel.reportVpnIpLog(false, log, 2)
        }
    }

    override fun onServiceDisconnected() {
        super.onServiceDisconnected()
    }

    override fun onBinderDied() {
        super.onBinderDied()
    }

    /**
     * 监听订单详情并拉取订单
     */
    private fun observeOrder() {
        // Each delivered order is stored in the view model for the click handlers and hides the
        // skeleton.
        viewModel.orderLiveData.observe(this) { order ->
            viewModel.order = order
            skeletonScreen.hide()
            when (order.orderStatus) {
                2 -> {
                    binding.tvOrderIngDes.visibility = View.GONE
                }
                3, 5 -> {
                    binding.tvOrderIngDes.visibility = View.GONE
                }
            }
            // Hidden for status 2, 3 or 5 or when tsList has any entries, shown otherwise; for
            // example status 1 with an empty or null tsList shows the text.
            if (order.orderStatus in listOf(2, 3, 5) || order.tsList?.size.intOrDefault() > 0) {
                binding.tvOrderIngDes.visibility = View.GONE
            } else {
                binding.tvOrderIngDes.visibility = View.VISIBLE
            }
        }
        // 拉取订单详情
        viewModel.fetchOrderDetail(orderId)
    }

    /**
     * 安装 apk
     */
    private fun onInstallApk(path: String) {
        apkPath = path
        installApk(path)
    }

    /**
     * 收到 -100 时重新监听并拉取订单
     * {@param state} 事件值
     */
    private fun onOrderRecallStateChanged(state: Int?) {
        // Only -100 observes and fetches again; any other value, including null, is ignored.
        if (state == -100) {
            observeOrder()
        }
    }

    // 自动上号通知关闭后退出页面
    private fun onAutoLoginNotificationClosed(agree: Boolean) {
        // Finishes whatever agree holds.
        finish()
    }

    /**
     * 绑定点击事件与数据监听
     */
    override fun initEvent() {
        binding.imageBack.setOnClickListener {
            onBackPressed()
            ThinkingDataAutoTrackHelper.trackViewOnClick(it)
        }
        // 打开客服页面
        binding.textCustomerServer.setOnClickListener(onCustomerServiceClick)
        // 续租
        binding.textOrderRelet.setOnClickListener(onReletClick)
        // 一键上号
        binding.tvAutoLogin.setOnClickListener(this)
        // The !! throws if the title bar layout has no tv_top_refund_process view.
        binding.layoutTitleBar.findViewById<View>(R.id.tv_top_refund_process)!!.setOnClickListener(this)
        //是否有续租
        viewModel.checkLiveData.observe(this) {
            // The relet button is filled with the gradient when the launch button is GONE and only
            // outlined otherwise, so its look depends on which LiveData delivered last.
            if (it) {
                binding.textOrderRelet.visibility = View.VISIBLE
                if (binding.tvAutoLogin.visibility == View.GONE) {
                    binding.textOrderRelet.setTextColor(ViewUtils.getColorCompat(this, R.color.color_df_white))
                    binding.textOrderRelet.background = DrawableCreator.Builder()
                        .setCornersRadius(ViewUtils.getDimension(this, R.dimen.dp1))
                        .setGradientColor(
                            ViewUtils.getColorCompat(this, R.color.color_df_primary_button_start),
                            ViewUtils.getColorCompat(this, R.color.color_df_primary_button_end)
                        )
                        .build()
                } else {
                    binding.textOrderRelet.setTextColor(ViewUtils.getColorCompat(this, R.color.color_df_222222))
                    binding.textOrderRelet.background = DrawableCreator.Builder()
                        .setCornersRadius(ViewUtils.getDimension(this, R.dimen.dp1))
                        .setStrokeWidth(ViewUtils.getDimension(this, R.dimen.dp1))
                        .setStrokeColor(ViewUtils.getColorCompat(this, R.color.color_df_80a1a0ab))
                        .build()
                }
            } else {
                binding.textOrderRelet.visibility = View.GONE
            }
        }

        //是否有上号助手入口
        viewModel.assistLiveData.observe(this) {
            if (it) {
                // Only this observer shows the bottom bar, and null game info hides it again.
                binding.llBottomAction.visibility = View.VISIBLE
            } else {
                hideBottomAction()
            }
        }

        viewModel.loadingLiveData.observe(this) {
            // A false value hides the launch button and, if the relet button is visible, gives it
            // the filled gradient style.
            if (it) {
                binding.tvAutoLogin.visibility = View.VISIBLE
            } else {
                binding.tvAutoLogin.visibility = View.GONE
                if (binding.textOrderRelet.visibility == View.VISIBLE) {
                    binding.textOrderRelet.setTextColor(ViewUtils.getColorCompat(this, R.color.color_df_white))
                    binding.textOrderRelet.background = DrawableCreator.Builder()
                        .setCornersRadius(ViewUtils.getDimension(this, R.dimen.dp1))
                        .setGradientColor(
                            ViewUtils.getColorCompat(this, R.color.color_df_primary_button_start),
                            ViewUtils.getColorCompat(this, R.color.color_df_primary_button_end)
                        )
                        .build()
                }
            }
        }

        // 订单申请失败回调
        LiveEventBus.get("order_failed_in_order_list", OrderFailEvent::class.java)
            .observe(this) {
                // 检测页面已经销毁
                if (!isFinishing) {
                    // The isFinishing check keeps the dialog from being shown on a page that is
                    // closing.
                    OrderFailDialog.newInstance(it).showDialog(supportFragmentManager)
                }
            }
        // 安装apk
        LiveEventBus.get("index_install_apk", String::class.java)
            .observe(this) {
                onInstallApk(it)
            }
        // 订单
        LiveEventBus.get("order_recall_detail_state", Int::class.java)
            .observe(this) {
                onOrderRecallStateChanged(it)
            }

        // 自动上号通知关闭
        LiveEventBus.get("auto_login_notification_close", Boolean::class.java).observe(this) {
            onAutoLoginNotificationClosed(it)
        }
        //游戏数据更新
        viewModel.gameInfoLiveData.observe(this) {
            if (it != null) {
                viewModel.gameInfo = it
                //是否是自动登录
                if (autoQuickStart && !viewModel.autoQuickStartDone) {
                    //点击一键上号按钮
                    if (viewModel.order?.shfs == 3 && viewModel.order?.helperInfo?.helperBtn.intOrDefault() != 2
                    ) {
                        Handler(mainLooper).postDelayed({
                            binding.tvAutoLogin.performClick()
                            viewModel.autoQuickStartDone = true
                        }, 500)
                    }
                }
            } else {
                binding.llBottomAction.visibility = View.GONE
            }
        }

        viewModel.guideLiveData.observe(this) {
            guide = it
        }

        // Each health update runs onAutoLoginChanged, which acts on the view model's current
        // retryCount.
        viewModel.healthLiveData.observe(this) { onAutoLoginChanged() }
        viewModel.vpnLiveData.observe(this) { startVpnProxy(it) }
    }

    private fun onAutoLoginChanged() {
        // retryCount 1 opens the assist page with the order id and unlock code, and 2 restarts the
        // flow as a retry 2500 ms later; any count other than 0 also starts watching the order
        // state over the socket, and 0 does nothing.
        if (viewModel.retryCount == 1) {
            // 开启自动协助页面
            val intent = Intent(this, AutologinAssistActivity::class.java)
            intent.putExtra("orderId", viewModel.order?.id)
            intent.putExtra("unlockCode", viewModel.order?.unlockCode)
            assistResultLauncher.launch(intent)
        } else if (viewModel.retryCount == 2) {
            Handler(mainLooper).postDelayed({
                // 开始重载
                viewModel.startAutoLoginFlow(this, viewModel.gameInfo, viewModel.order, true)
            }, 2500)
        }
        if (viewModel.retryCount != 0) {
            // 监听订单状态
            viewModel.connectionOrderStateWithWS(viewModel.order?.unlockCode.stringOrDefault())
        }
    }

    private fun hideBottomAction() {
        binding.llBottomAction.visibility = View.GONE
    }

    /**
     * 返回键按下
     */
    override fun onBackPressed() {
        // autoLoginPending is set in startGameLaunch, so after a launch both the system back key
        // and the title back arrow ask first; "离开" finishes the page and "取消" only dismisses the
        // dialog.
        if (viewModel.autoLoginPending) {
            //是否在自动登录中
            val dialog = CommonTipBtn2Dialog.newInstance()
            dialog.setContentText("离开此页面可能会造成号主协助失败，是否离开？")
            dialog.setLeftButton("离开") {
                it.dismiss()
                finish()
            }
            dialog.setRightButton("取消", checkLeaveOrderHelperLevel1DialogCancel)
            dialog.showDialog(supportFragmentManager)
        } else {
            finish()
        }
    }

    private val checkLeaveOrderHelperLevel1DialogCancel: (CommonTipBtn2Dialog) -> Unit =
    {
        it.dismiss()
    }

    fun setTextOrderRemainTimeVisible(visibility: Boolean) {
        // Uses GONE instead of INVISIBLE, so the hidden text takes no space.
        binding.textOrderRemainTime.visibility = if (visibility) View.VISIBLE else View.GONE
    }

    fun setTextTitleString(title: String) {
        binding.textOrderStatus.setText(title)
    }

    fun setTextOrderRemainTimeString(title: String) {
        binding.textOrderRemainTime.setText(title)
    }
}
