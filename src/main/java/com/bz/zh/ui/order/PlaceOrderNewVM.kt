/*
 * Drives the order side of the sheet. The page fills LocalControlVO, and loadBestRedPacket fetches
 * the packet for the chosen hours. placeOrder first asks the server whether a face check is due.
 * If one is due, the order stops and the verify LiveData tells the page; once the check is done
 * the page calls resumePlaceOrder, which reuses the amount placeOrder stored. The created order
 * goes out through orderLiveData, and a refusal goes through the event bus before the sheet
 * closes.
 */
package com.bz.zh.ui.order

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.app.util.NotificationUtils
import com.bz.zh.base.BaseViewModel
import com.bz.zh.event.OrderFailEvent
import com.bz.zh.event.OrderLimitEvent
import com.bz.zh.extension.intOrDefault
import com.bz.zh.extension.stringOrDefault
import com.bz.zh.net.Api
import com.bz.zh.net.ApiResponse
import com.bz.zh.vo.FaceVerifyVO
import com.bz.zh.vo.OrderSuccessVO
import com.bz.zh.vo.RechargeCheckVO
import com.bz.zh.vo.RedPacketVO
import com.bz.zh.vo.RenterDetailVO
import com.bz.zh.vo.RenterHongBaoVO
import com.jeremyliao.liveeventbus.LiveEventBus
import java.math.BigDecimal
import kotlinx.coroutines.launch

/**
 * Placing an order for one account: the hours and amounts the user picks, the best red packet
 * for them, the face check the server may ask for, and the unpaid order the server creates.
 */
class PlaceOrderNewVM : BaseViewModel() {

    /** What the page has picked so far and the amounts worked out from it, in yuan. */
    class LocalControlVO {
        /**
         * Each of these starts at 1 hour until the page sets real values.
         */
        var renterHours = 1
        var leastHours = 1
        var mostHours = 1
        /**
         * The chosen packet; its id is sent only when rentHongBaoMoney is above 0.
         */
        var renterHongBaoVO: RenterHongBaoVO? = null
        var envInfoVO: RenterHongBaoVO.EnvInfo? = null
        var bestHongBaoVO: RedPacketVO? = null
        var isSelectSetMeal = false
        /**
         * The deposit; 0 or less counts as no deposit when PlaceOrderPayVM.isDepositFree reads it.
         */
        var rentYaJinMoney = 0.0
        var rentHongBaoMoney = 0.0
        var rentFactMoney = 0.0
    }

    lateinit var renterDetailVO: RenterDetailVO
    /**
     * The host activity also hands this to PlaceOrderPayVM, and as a val it is never replaced,
     * only changed in place.
     */
    val localControlVO = LocalControlVO()
    var isRenewal = false
    var isFreeRent = false
    var isSeckill = false
    var isRechargeEnabled = false
    var fromDoubleZone = 0
    var savedMaxMoney: Double? = null
    var savedEnvHBSelect: RedPacketVO? = null

    /** Extras of the opening page, sent on with the order. */
    var freePlayId = ""
    var freeTicketHour = 0
    var diamondId = 0
    var hifoTrk = ""
    /** The running order a renewal extends. */
    var orderId = ""

    /**
     * Set by placeOrder and read by resumePlaceOrder, which can run much later, after a face
     * check.
     */
    private var orderMoney = 0.0

    val verifyIdLiveData = MutableLiveData<String>()
    val faceVerifyLiveData = MutableLiveData<FaceVerifyVO>()
    val overlayPermissionLiveData = MutableLiveData<Boolean?>()
    val requestPermissionLiveData = MutableLiveData<Boolean?>()
    /**
     * The first value tells whether a query ran (false for a renewal, which gets no packet); the
     * second is null when there is no packet or the call failed.
     */
    val bestRedPacketLiveData = MutableLiveData<Pair<Boolean, RenterHongBaoVO?>>()
    val orderLiveData = MutableLiveData<OrderSuccessVO?>()
    val payWayLiveData = MutableLiveData<Int?>()

    /**
     * An account played through the vbox needs the overlay permission first; any other account
     * goes on at once.
     */
    fun checkVboxTypeWithRent(activity: FragmentActivity, info: RenterDetailVO, onContinue: () -> Unit) {
        // When the permission is missing, only the LiveData fires and onContinue is not called
        // here.
        if (info.quickType == "vbox" && !NotificationUtils.hasOverlayPermission(activity)) {
            overlayPermissionLiveData.value = true
        } else {
            onContinue()
        }
    }

    /** With the overlay granted, the runtime permissions still missing are asked for. */
    fun onOverlayPermissionGranted(activity: FragmentActivity, info: RenterDetailVO) {
        // True as soon as one required permission is not granted; when all are granted, nothing is
        // posted.
        val missing = NotificationUtils.requiredPermissions().any {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing) requestPermissionLiveData.value = true
    }

    /** Orders [money] yuan; when the server asks for a face check, the order waits for it. */
    fun placeOrder(activity: PlaceOrderDialogActivity, money: Double) {
        orderMoney = money
        viewModelScope.launch {
            setLoading(true)
            val face = safeCall {
                Api.service.whetherFaceVerify(
                    mapOf("token" to getUserToken(), "hid" to renterDetailVO.id.stringOrDefault(), "game_id" to renterDetailVO.gid.stringOrDefault())
                )
            }
            setLoading(false)
            val verify = face.data
            // Only a successful reply with a verifyId stops the order: with no rname the page gets
            // just the id, otherwise the whole record. A failed check call or an empty verifyId
            // goes straight on to the order.
            if (face.isSuccess && !verify?.verifyId.isNullOrEmpty()) {
                if (verify?.rname.isNullOrEmpty()) verifyIdLiveData.value = verify?.verifyId else faceVerifyLiveData.value = verify
                return@launch
            }
            resumePlaceOrder(activity)
        }
    }

    /**
     * The server creates the unpaid order (for a renewal, the unpaid extension of the running
     * order), which the pay sheet then shows. A refusal closes the page and is told on the detail
     * page: as a limit notice, or as a failed order.
     */
    suspend fun resumePlaceOrder(activity: PlaceOrderDialogActivity) {
        // A packet id goes only with a discount above 0; for example, rentHongBaoMoney 0.0 sends
        // no packet even if one is picked.
        val redPacketId = if (localControlVO.rentHongBaoMoney > 0) localControlVO.renterHongBaoVO?.redPacket?.id else null
        // The amount is rounded half up to two places, so 12.5 is sent as "12.50".
        val params = hashMapOf<String, Any?>(
            "token" to getUserToken(),
            "hid" to renterDetailVO.id.stringOrDefault(),
            "hours" to localControlVO.renterHours,
            "money" to BigDecimal(orderMoney).setScale(2, BigDecimal.ROUND_HALF_UP).toString(),
            "hongbao_id" to redPacketId.stringOrDefault(),
            "is_env" to if (localControlVO.isSelectSetMeal) 1 else 0,
            "free_play_id" to freePlayId,
            "free_ticket_hour" to freeTicketHour,
            "diamond_id" to diamondId,
            "from_double_zone" to fromDoubleZone,
            "_HIFO_TRK_" to hifoTrk
        )
        setLoading(true)
        val response = safeCall {
            // A renewal sends only the token, the order id and the hours; the map built above goes
            // only with a new order.
            if (isRenewal) Api.service.renewRentOrder(hashMapOf("token" to getUserToken(), "order_id" to orderId, "hours" to "${localControlVO.renterHours}"))
            else Api.service.addRentOrder(params)
        }
        setLoading(false)
        // Success hands the order to the host activity, which opens the pay sheet, and this page
        // stays open.
        if (response.isSuccess) {
            orderLiveData.value = response.data
            return
        }
        // Status 2 becomes a limit event with status and message; any other failure becomes a
        // plain fail event. Either way the event is posted before the activity finishes.
        if (response.status == STATUS_LIMIT) {
            LiveEventBus.get<OrderLimitEvent>("order_failed_limit_in_rent_detail").post(OrderLimitEvent(response.status, response.message))
        } else {
            LiveEventBus.get<OrderFailEvent>("order_failed_in_rent_detail").post(OrderFailEvent(response.message))
        }
        activity.finish()
    }

    /** The best red packet for the picked hours; a renewal takes none. */
    fun loadBestRedPacket() {
        if (isRenewal) {
            bestRedPacketLiveData.value = Pair(false, null)
            return
        }
        viewModelScope.launch {
            // A missing price counts as 0; for example, 3.5 per hour over 4 hours is 14.0, sent as
            // "14.00".
            val rent = renterDetailVO.pmoney.let { (it ?: 0.0) * localControlVO.renterHours }
            val response = safeCall {
                Api.service.getNewCountUsableHongBao(
                    hashMapOf(
                        "token" to getUserToken(),
                        "hid" to renterDetailVO.id.stringOrDefault(),
                        "hours" to localControlVO.renterHours,
                        "rent_fee" to BigDecimal(rent).setScale(2, BigDecimal.ROUND_HALF_UP).toString(),
                        "is_env" to if (localControlVO.isSelectSetMeal) 1 else 0,
                        "from_double_zone" to fromDoubleZone
                    )
                )
            }
            // A failed query still posts true with a null packet, so the page learns that the
            // query ended.
            bestRedPacketLiveData.value = Pair(true, if (response.isSuccess) response.data else null)
        }
    }

    /** Which pay ways the page offers, and whether recharging is on. */
    fun loadPageData() {
        val source = Api.service.getPayWay(getUserToken(), "rent")
        // A forever observer is not tied to any lifecycle; removing itself on the first value
        // makes it a one-shot read.
        source.observeForever(object : Observer<ApiResponse<RechargeCheckVO>> {
            override fun onChanged(response: ApiResponse<RechargeCheckVO>) {
                source.removeObserver(this)
                if (response.isSuccess) {
                    // Recharge is on only when the flag is exactly 1.
                    isRechargeEnabled = response.data?.recharge.intOrDefault() == 1
                    payWayLiveData.value = response.data?.ali_market_flag
                }
            }
        })
    }

    /** A random amount between [min] and [max] with [scale] decimals. */
    fun randomSaveMoney(max: Float, min: Float, scale: Int): String =
        BigDecimal(min + Math.random() * (max - min)).setScale(scale, BigDecimal.ROUND_HALF_UP).toString()

    private companion object {
        /** The server's answer when the user may not order now. */
        const val STATUS_LIMIT = 2
    }
}
