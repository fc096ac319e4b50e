/*
 * Drives the order detail screen. It loads order, game and guide data, decides how a rented
 * account is launched, and runs the accelerator (VPN) setup and its IP health reporting. Results
 * reach the screen through the LiveData fields rather than through return values, and most network
 * work runs in viewModelScope. A launch goes through startAutoLoginFlow to startAutologinGo, which
 * can detour through start13VpnFlow; that flow stores vpnData and posts it. Later,
 * fetchVPN13AndReportToStart reports the device IP and reposts vpnData when another attempt is
 * wanted. orderId, order, gameInfo, vpnData and ip are shared across these steps, so initOrderId
 * must run before anything that reads orderId.
 */
package com.bz.zh.ui.order

import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bz.zh.base.BaseViewModel
import com.bz.zh.extension.AnalyticsTracker
import com.bz.zh.extension.getDeviceCache
import com.bz.zh.extension.getGson
import com.bz.zh.extension.getUserCache
import com.bz.zh.extension.intOrDefault
import com.bz.zh.extension.showToastIfNotEmpty
import com.bz.zh.extension.stringOrDefault
import com.bz.zh.extension.safetyLaunch
import com.bz.zh.net.Api
import com.bz.zh.net.ApiResponse
import com.bz.zh.net.ws.WSHelperSendVO
import com.bz.zh.net.ws.WSHmCloudVO
import com.bz.zh.net.ws.WSOwner
import com.bz.zh.ui.fastlogin.AutoLoginDialog
import com.bz.zh.ui.main.CommonTipBtn2Dialog
import com.app.util.AppInstallChecker
import com.app.util.EncryptUtil
import com.app.util.NetUtil
import com.app.util.PingUtil
import com.app.util.RootUtil
import com.bz.zh.vo.FlGuide
import com.bz.zh.vo.GameInfoVO
import com.bz.zh.vo.OrderHealthTimeVO
import com.bz.zh.vo.OrderVO
import com.bz.zh.vo.QQAutoLoginVO
import com.bz.zh.vo.VpnDataVO
import com.dofun.qmdeviceinfo.QMDeviceInfo
import com.github.shadowsocks.Core
import com.orhanobut.logger.Logger
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class OrderDetailVM : BaseViewModel() {
    /**
     * Set by initOrderId. start13VpnFlow and fetchVPN13AndReportToStart read it, and reading it
     * before it is set throws UninitializedPropertyAccessException.
     */
    lateinit var orderId: String

    var gameInfo: GameInfoVO? = null

    var gameName: String? = null

    /**
     * Assigned from outside. checkVpnRequired reads vpnSwitch and quickType from it, and
     * reportVpnIpLog reads id.
     */
    var order: OrderVO? = null

    var orderAssisting: Boolean = false

    var autoQuickStartDone: Boolean = false

    var repairing: Boolean = false

    var autoLoginPending: Boolean = false

    /**
     * Holds the one live socket poller. connectionOrderStateWithWS stops the previous poller
     * before replacing it, and stopVpnService stops it as well; only this class can assign it.
     */
    var wsOwner: WSOwner? = null
        private set

    /**
     * startAutologinGo sets this to 2 whenever it shows the accelerator consent dialog.
     */
    var retryCount: Int = 0

    /**
     * Counts failed IP lookups in fetchVPN13AndReportToStart across calls. It is only ever
     * incremented here, so once it passes 2, failed lookups no longer repost vpnData.
     */
    private var ipFailCount: Int = 0

    /**
     * Accelerator node data from openVpnOrder, null until start13VpnFlow succeeds. It is copied
     * into QQAutoLoginVO, probed by reportVpnIpLog and reposted to vpnLiveData for retries.
     */
    private var vpnData: VpnDataVO? = null

    var vpnAllowed: Boolean = false

    /**
     * Last valid local IP found by fetchVPN13AndReportToStart; reportVpnIpLog sends it through
     * stringOrDefault.
     */
    var ip: String? = null

    val gameInfoLiveData = MutableLiveData<GameInfoVO?>()

    val guideLiveData = MutableLiveData<FlGuide?>()

    val orderLiveData = MutableLiveData<OrderVO>()

    val loadingLiveData = MutableLiveData<Boolean>()

    /**
     * True only when the fetched order has orderStatus 0 and orderStart 1.
     */
    val checkLiveData = MutableLiveData<Boolean>()

    val assistLiveData = MutableLiveData<Boolean>()

    /**
     * Posted after openVpnOrder succeeds, again when the device report returns status 2, and on
     * the first two failed IP lookups.
     */
    val vpnLiveData = MutableLiveData<VpnDataVO?>()

    /**
     * Posted true only when the device report returns status 1 or 4.
     */
    val healthLiveData = MutableLiveData<Boolean>()

    val toastLiveData = MutableLiveData<Pair<Boolean, String?>>()

    /**
     * The accelerator is required only when vpnSwitch is neither 0 nor -1, quickType is not one of
     * the two excluded values, and the device runs an API level above 23. For example, vpnSwitch 2
     * with quickType "vbox" on API 30 gives true, while vpnSwitch 0 gives false whatever the rest.
     */
    private fun checkVpnRequired(): Boolean {
        val swStatus = order?.vpnSwitch.intOrDefault()
        val hasSwitch = swStatus != 0 && swStatus != -1
        val platform = order?.quickType.stringOrDefault()
        val notSpecial = platform != "huawei" && platform != "haima"
        return Build.VERSION.SDK_INT > 23 && notSpecial && hasSwitch
    }

    /**
     * Sends the VPN log with status 1 and quick_version 14. When isSucc is set, it first probes
     * the node in vpnData with a TCP connect capped at 3 seconds and, if the host passes
     * isValidHostName, a single ping, then adds both outcomes. Any exception, including the one
     * order?.id!! throws for a missing order or id, is only logged, so callers never see a
     * failure.
     */
    suspend fun reportVpnIpLog(isSucc: Boolean, remark: String?, type: Int) {
        try {
            val params = HashMap<String, Any?>()
            params["token"] = getUserToken()
            params["order_id"] = order?.id!!
            params["status"] = 1
            params["ip"] = ip.stringOrDefault()
            params["remark"] = remark
            params["quick_version"] = "14"
            params["type"] = type
            if (isSucc) {
                // 检测与加速节点的连接
                val socket = Socket()
                // The host is checked before it is placed into the shell command, so only
                // characters from the accepted set ever reach ping.
                val host = vpnData?.finalHost
                val result = if (isValidHostName(host)) {
                    PingUtil.execCommand("ping -c 1 $host")
                } else {
                    null
                }
                // An unreachable node is reported as not connected; the socket is closed either way.
                params["connect"] = try {
                    socket.connect(
                        InetSocketAddress(
                            vpnData?.finalHost,
                            vpnData?.port.intOrDefault()
                        ), 3 * 1000
                    )
                    socket.isConnected
                } catch (e: IOException) {
                    false
                } finally {
                    socket.close()
                }
                //  ping Shell 方式
                params["ping"] = result?.let { it.successMsg.ifEmpty { it.errorMsg } } ?: ""
            }
            safeCall { reportVpnLog(params) }
        } catch (e: Exception) {
            Logger.e(Log.getStackTraceString(e))
        }
    }

    private fun isValidHostName(host: String?): Boolean {
        if (host.isNullOrEmpty() || host.startsWith("-")) return false
        return host.all {
            it in 'a'..'z' || it in 'A'..'Z' || it in '0'..'9' || it == '.' || it == '-' || it == ':'
        }
    }

    /**
     * Posts the guide for gid and hid, or null on any failure, so observers always receive a
     * value. The error toast appears only when isShowToastMessage is true and the message is
     * non-empty.
     */
    fun requestShHelpImages(gid: String, hid: String, isShowToastMessage: Boolean = false) {
        viewModelScope.launch {
            val response = safeCall { Api.service.fetchFlGuide(gid, hid) }
            if (response.isSuccess) {
                guideLiveData.postValue(response.data)
            } else {
                if (isShowToastMessage) {
                    showToastIfNotEmpty(response.message)
                }
                guideLiveData.postValue(null)
            }
        }
    }

    fun initOrderId(orderId: String) {
        this.orderId = orderId
    }

    /**
     * Asks the server to open the accelerator for orderId. Loading is cleared as soon as the call
     * returns, whatever the outcome. On success vpnData is stored before it is posted, so later
     * readers see the same object.
     */
    private fun start13VpnFlow(
        fragmentActivity: FragmentActivity, gameInfoVO: GameInfoVO?, orderVO: OrderVO?
    ) {
        setLoading(true)
        viewModelScope.launch {
            val map = hashMapOf<String, Any>().apply {
                put("token", getUserToken())
                put("order_id", orderId)
                put("quick_version", "14")
            }
            val response = safeCall { Api.service.openVpnOrder(map) }
            setLoading(false)
            if (response.isSuccess) {
                vpnData = response.data
                vpnLiveData.postValue(vpnData)
            } else {
                // vpnSwitch = 2 时请求失败仍可继续
                if (orderVO?.vpnSwitch.intOrDefault() == 2) {
                    withContext(Dispatchers.Main) {
                        showStart13Fallback(fragmentActivity, gameInfoVO, orderVO)
                    }
                } else {
                    showToastIfNotEmpty(response.message)
                }
            }
        }
    }

    /**
     * Shows the accelerator consent dialog when the VPN has not been checked yet and
     * checkVpnRequired says it is needed; only the agree button continues, into start13VpnFlow. In
     * every other case it opens AutoLoginDialog with loginVo directly. Callers pass true once the
     * accelerator has been handled, which skips the prompt, and loading is cleared in both
     * branches.
     */
    private fun startAutologinGo(
        fragmentActivity: FragmentActivity,
        isCheckVpn: Boolean,
        gameInfoVO: GameInfoVO?,
        orderVO: OrderVO?,
        loginVo: QQAutoLoginVO?
    ) {
        if (!isCheckVpn && checkVpnRequired()) {
            retryCount = 2
            CommonTipBtn2Dialog.newInstance().apply {
                setTitleText("上号需知")
                setContentText("为了使您能够正常体验游戏，需要您开启加速器，请确定是否同意开启？\n若不开启，将无法进行游戏")
                setLeftButton("取消") {

                }
                setRightButton("同意") {
                    it.dismissDialog()
                    start13VpnFlow(fragmentActivity, gameInfoVO, orderVO)
                }
            }.showDialog(fragmentActivity.supportFragmentManager)
        } else {
            AutoLoginDialog.newInstance(loginVo)
                .showDialog(fragmentActivity.supportFragmentManager)
        }
        setLoading(false)
    }

    suspend fun repairQuickStartGame(
        orderId: String, gid: String, checkType: Int
    ): ApiResponse<String> {
        return safeCall { repairQuickStart(getUserToken(), orderId, checkType) }
    }

    /**
     * Unlike the coroutine calls in this class, this hands the service's LiveData straight to the
     * caller, without going through safeCall.
     */
    fun getOrderHealthTime(orderId: String): LiveData<ApiResponse<OrderHealthTimeVO>> {
        return Api.service.getOrderGiveTime(getUserToken(), orderId)
    }

    /**
     * Replaces any running poller with one that sends order_progress with the unlock code every 10
     * seconds (10 * 1000 ms). The new owner is stored only after start() has been called on it.
     */
    fun connectionOrderStateWithWS(unlockCode: String) {
        wsOwner?.stop()
        val owner = WSOwner()
        owner.setTag("WS VPN订单查询")
        owner.setAction("order_progress")
        owner.setInterval(10 * 1000L)
        val wsSendVO = WSHelperSendVO()
        wsSendVO.action = "order_progress"
        wsSendVO.uncode = unlockCode
        owner.setSendVO(wsSendVO)
        owner.setOnMessageListener { message ->
            val wsHmCloudData = getGson().fromJson(message, WSHmCloudVO::class.java).data
            val orderStatus = wsHmCloudData?.orderStatus.intOrDefault()
            // Order status 0 or 2 shuts the accelerator down, and stopVpnService also stops this
            // poller, so polling ends with it.
            if (orderStatus == 0 || orderStatus == 2) {
                stopVpnService()
            }
        }
        owner.start()
        wsOwner = owner
    }

    /**
     * Stops the accelerator service first and the poller second. An exception from either is only
     * printed, and if Core.stopService throws, the poller keeps running.
     */
    fun stopVpnService() {
        try {
            Core.stopService()
            wsOwner?.stop()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 页面点击事件
     * @param clickPart 事件位置
     */
    fun reportPageClick(clickPart: String) {
        AnalyticsTracker.trackEvent(
            "df_page_click",
            hashMapOf(
                "#title" to "租号玩-租赁订单详情",
                "click_part" to clickPart
            )
        )
    }

    /**
     * On success it posts both the check flag and the order; a successful response with null data
     * posts nothing. A failure only shows the message.
     */
    fun fetchOrderDetail(orderId: String) {
        viewModelScope.launch {
            val result = safeCall { requestOrderDetail(this@OrderDetailVM, orderId) }
            if (result.isSuccess) {
                result.data?.let {
                    checkLiveData.postValue(it.orderStatus == 0 && it.orderStart == 1)
                    orderLiveData.postValue(it)
                }
            } else {
                showToastIfNotEmpty(result.message)
            }
        }
    }

    /**
     * Runs after the accelerator is up. It waits 1.5 seconds, fetches the device's real IP and
     * reports it together with orderId and quick_version 14. All of this runs in safetyLaunch on
     * Dispatchers.IO, where the blocking probe in reportVpnIpLog also runs.
     */
    fun fetchVPN13AndReportToStart() {
        setLoading(true)
        viewModelScope.safetyLaunch(Dispatchers.IO) {
            // 延迟1.5秒再检测
            delay(1500)
            // 已启动vpn获取本机ip
            val localIp = safeCallString { fetchRealIp() }

            val params = hashMapOf<String, Any>().apply {
                put("token", getUserToken())
                put("order_id", orderId)
                put("quick_version", "14")
            }
            // 判断本机IP是否获取到
            if (NetUtil.isValidIp(localIp)) {
                ip = localIp
                params["status"] = 1
                params["remark"] = "获取成功"
                params["ip"] = localIp
                val report = safeCall { Api.service.reportAndroidDevice(params) }
                setLoading(false)
                if (report.status == 1 || report.status == 4) {
                    healthLiveData.postValue(true)
                } else if (report.status == 2) {
                    // 通知重拨(状态2)
                    vpnLiveData.postValue(vpnData)
                } else {
                    // 其他状态
                    fetchOrderDetail(orderId)
                    stopVpnService()
                    showToastIfNotEmpty(report.message)
                }
                // Sent after every valid-IP report, whatever the server status, with type 0 and a
                // node probe.
                reportVpnIpLog(true, "获取成功", 0)
            } else {
                setLoading(false)
                ipFailCount++
                params["status"] = 0
                params["remark"] = "error"
                params["ip"] = ""
                safeCall { Api.service.reportAndroidDevice(params) }
                // ipFailCount is 1 after the first failure, so only the first two failures repost
                // vpnData. From the third failure on, only loading is cleared and the status 0
                // report is sent.
                if (ipFailCount <= 2) {
                    vpnLiveData.postValue(vpnData)
                }
            }
        }
    }

    /**
     * Collects the device info, encrypts it with EncryptUtil.encryRC4String under a fixed key
     * string, and submits it with the token and order id; the returned LiveData carries the
     * server's reply.
     */
    fun fetchDeviceAuthInfo(context: Context, orderId: String): LiveData<ApiResponse<Any>> {
        val paramsMap = mutableMapOf<String, Any>()
        paramsMap["token"] = getUserToken()
        paramsMap["order_id"] = orderId
        paramsMap["auth_device_info"] = EncryptUtil.encryRC4String(
            // 系统信息
            QMDeviceInfo().collectDeviceInfo(context),
            "YOUR_DEVICE_INFO_KEY"
        )
        return Api.service.applyHelper(paramsMap)
    }

    /**
     * Turns loading on, fetches update info for the order, then passes it with the launcher and
     * the assist flag to startGameResult on the main thread. This method itself never clears
     * loading.
     */
    fun startGameFlow(
        fragmentActivity: FragmentActivity,
        assistResultLauncher: ActivityResultLauncher<Intent>,
        orderAutoAssistFlag: Boolean,
        gameInfoVO: GameInfoVO?,
        orderVO: OrderVO
    ) {
        viewModelScope.launch {
            setLoading(true)
            val updateResponse = safeCall { getAppUpdateVO(this@OrderDetailVM, orderVO) }
            withContext(Dispatchers.Main) {
                startGameResult(
                    updateResponse,
                    fragmentActivity,
                    orderAutoAssistFlag,
                    this@OrderDetailVM,
                    assistResultLauncher,
                    gameInfoVO,
                    orderVO
                )
            }
        }
    }

    /**
     * 校验订单系统类型后进入自动上号流程
     */
    fun startAutoLoginFlow(
        fragmentActivity: FragmentActivity,
        gameinfo: GameInfoVO?,
        order: OrderVO?,
        vpnChecked: Boolean
    ) {
        if (order == null) {
            showToastIfNotEmpty("订单信息有误，请重新打开订单页面")
            return
        }
        // Only a yx value of android, compared case-insensitively, continues. Anything else,
        // including a missing value, gets the wrong-system toast.
        val systemType = order.yx.stringOrDefault().lowercase()
        if (systemType == "android") {
            val loginVo = QQAutoLoginVO()
            loginVo.unlockCode = order.unlockCode
            loginVo.gameInfo = gameinfo
            loginVo.gid = order.gid
            loginVo.qqaccount = order.zh
            loginVo.hid = order.actId
            loginVo.orderid = order.id!!
            loginVo.vpnDataVO = vpnData
            // Branches are tested in order, so a vbox order never reaches the cloud-login,
            // wx_server or zone-name checks.
            when {
                order.quickType == "vbox" -> {
                    val gameDownLoadUrl = order.gameDownLoadUrl
                    // The package name comes from the gameInfo field, not the gameinfo argument,
                    // so it depends on checkAndUploadToolsLog having stored it.
                    val pkg = gameInfo?.game_package_info?.bao_name.stringOrDefault()
                    val isGameInstalled =
                        AppInstallChecker.isInstalled(fragmentActivity, pkg)
                    // When the package is missing, the dialog offers app-list permission settings
                    // or the download hint instead of logging in, and loading is cleared first.
                    if (!isGameInstalled) {
                        setLoading(false)
                        CommonTipBtn2Dialog.newInstance().apply {
                            setContentText("未检测到游戏官方服，请确认您已授予相关权限或已下载游戏官方服；\n您可点击“去下载”下载游戏官方服；\n或点击“去授权”给予读取应用列表权限，若无此权限将无法正常进行上号")
                            setLeftButton("去授权", OpenInstallSettings(fragmentActivity))
                            setRightButton(
                                "去下载",
                                OpenDownloadOrInstallHint(gameDownLoadUrl.stringOrDefault(), fragmentActivity, this@OrderDetailVM)
                            )
                        }.showDialog(fragmentActivity.supportFragmentManager)
                    } else {
                        startAutologinGo(fragmentActivity, vpnChecked, gameinfo, order, loginVo)
                    }
                }

                order.quickLoginCloud.intOrDefault() == 1 -> {
                    startAutologinGo(fragmentActivity, vpnChecked, gameinfo, order, loginVo)
                }

                order.quickType == "wx_server" -> {
                    startAutologinGo(fragmentActivity, vpnChecked, gameinfo, order, loginVo)
                }

                // Zone names containing the marker text show a notice first. Confirming it calls
                // startLoginWithVo, which passes vpnChecked false, so the accelerator prompt can
                // still follow.
                order.gameZoneName.stringOrDefault().contains("微信") -> {
                    CommonTipBtn2Dialog.newInstance().apply {
                        setTitleText("微信快速上号需知")
                        setContentText("1、上号期间请勿退出应用或者返回，否则将导致游戏上号失败！\n\n2、微信快速上号成功登录后请勿注销游戏或切换其他设备！")
                        setLeftButton("取消") {

                        }
                        setRightButton("已了解") {
                            startLoginWithVo(order, fragmentActivity)
                        }
                    }.showDialog(fragmentActivity.supportFragmentManager)
                }

                else -> {
                    startAutologinGo(fragmentActivity, vpnChecked, gameinfo, order, loginVo)
                }
            }
        } else {
            showToastIfNotEmpty("该账号为苹果系统账号，与您的手机系统不符，暂不支持上号，请下载苹果端APP进行上号")
        }
    }

    /**
     * Fetches the game info and, for auto-login, runs the environment check that writeRoot selects
     * before the launch may continue. gameInfoLiveData carries the single outcome: the game info
     * means go on, null means stop or no check needed, and a failed fetch posts whatever data came
     * back.
     */
    fun checkAndUploadToolsLog(
        context: Context,
        gameid: String,
        isAutoLogin: Boolean,
        orderid: String
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            val gameInfoResult = safeCall { fetchGameInfo(gameid) }
            if (!gameInfoResult.isSuccess) {
                gameInfoLiveData.postValue(gameInfoResult.data)
                return@launch
            }
            // The gameInfo field is updated only after a successful fetch, and startAutoLoginFlow
            // and startLoginWithVo read it from here.
            gameInfo = gameInfoResult.data
            if (!isAutoLogin) {
                gameInfoLiveData.postValue(null)
                return@launch
            }
            val writeRoot = gameInfoResult.data?.writeRoot
            val params = HashMap<String, Any>()
            params["userName"] = getUserCache().get("user_id", "") as String
            params["hdid"] = getDeviceCache().getString("device_uniqueId")
            // A null writeRoot, or any value outside 1 to 3, posts null and ends the flow without
            // a check.
            when (writeRoot) {
                // 1-上报root，root 手机不可以继续上号
                1 -> {
                    if (RootUtil.isRooted()) {
                        params["is_root"] = 1
                        safeCall { saveToolsLog(params) }

                        showToastIfNotEmpty("您的手机已被ROOT，无法正常启动游戏，建议您更换手机或修复该风险后再次尝试。")
                        gameInfoLiveData.postValue(null)
                        return@launch
                    } else {
                        // 非root手机处理
                        reportCommon(context, gameInfoResult.data, params, writeRoot, orderid)
                    }
                }
                // 2-上报root，可以继续上号
                2 -> {
                    params["is_root"] = if (RootUtil.isRooted()) 1 else 0
                    reportCommon(context, gameInfoResult.data, params, writeRoot, orderid)
                }
                // 3-不上报root，可以继续上号
                3 -> {
                    reportCommon(context, gameInfoResult.data, params, writeRoot, orderid)
                }
                else -> {
                    gameInfoLiveData.postValue(null)
                }
            }
        }

    }

    /**
     * Scans the installed apps against the game's tool list and white list. A white-list hit is
     * encrypted and sent to reportCommonSuckIndex. A black-list hit is blocking: it is reported, a
     * toast is shown and null is posted. A null map entry skips its report. Only when nothing
     * blocks is gameInfo posted, and for writeRoot 2 a rooted device is logged before that.
     */
    private suspend fun reportCommon(
        context: Context,
        gameInfo: GameInfoVO?,
        params: HashMap<String, Any>,
        writeRoot: Int?,
        orderid: String
    ) {
        val resultMap = AppInstallChecker.checkToolApps(
            context,
            gameInfo?.toollist,
            gameInfo?.whiteToolList
        )
        // 白名单
        val whiteStr = resultMap["whitestr"]
        // 黑名单
        val blackStr = resultMap["blackstr"]
        if (whiteStr != null) {
            val whiteParams = HashMap<String, Any>()
            whiteParams["par"] = EncryptUtil.encryRC4String(whiteStr, "appsuck")
            whiteParams["orderId"] = orderid
            whiteParams["hdid"] = getDeviceCache().getString("device_uniqueId")
            safeCall { reportCommonSuckIndex(whiteParams) }
        }
        // 黑名单
        if (blackStr != null) {
            params["appstr"] = blackStr
            safeCall { reportCommonMsg(params) }
            showToastIfNotEmpty("您的手机环境存在危险，请卸载外挂/辅助软件后重新尝试登录")
            gameInfoLiveData.postValue(null)
            return
        }
        // writeRoot 1 never gets here on a rooted device, and 3 does not report root, so only 2
        // logs root at this point.
        if (writeRoot == 2) {
            if (RootUtil.isRooted()) {
                safeCall { saveToolsLog(params) }
            }
        }
        gameInfoLiveData.postValue(gameInfo)
    }

    suspend fun checkRepairState(orderId: String, helpId: String): ApiResponse<String> {
        return safeCall { requestRepairState(getUserToken(), orderId) }
    }
    /**
     * The accelerator could not be opened, but the order lets the game start without it.
     */
    private fun showStart13Fallback(fragmentActivity: FragmentActivity, gameInfoVO: GameInfoVO?, orderVO: OrderVO?) {
        CommonTipBtn2Dialog.newInstance().apply {
            setContentText("加速器开启失败，是否继续启动游戏？")
            setLeftButton("取消", CheckOpenVpn13Callback)
            setRightButton("继续启动") {
                // Re-enters startAutoLoginFlow with vpnChecked true, so startAutologinGo skips the
                // accelerator prompt and opens the login dialog.
                startAutoLoginFlow(fragmentActivity, gameInfoVO, orderVO, true)
            }
        }.showDialog(fragmentActivity.supportFragmentManager)
    }

    /**
     * WeChat zone accounts log in through the same auto-login dialog once the notice is read.
     */
    private fun startLoginWithVo(order: OrderVO, fragmentActivity: FragmentActivity) {
        // Uses the gameInfo field and the stored vpnData, which is null if the accelerator was
        // never opened; a null order id becomes the stringOrDefault value.
        val loginVo = QQAutoLoginVO(order.unlockCode, gameInfo, order.gid, order.zh, order.actId, order.id.stringOrDefault(), vpnData)
        // Passes false so that startAutologinGo still applies checkVpnRequired to this order.
        startAutologinGo(fragmentActivity, false, gameInfo, order, loginVo)
    }
}
