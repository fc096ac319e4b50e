/*
 * Holds what the pay sheet needs and runs payment as a chain. First payOrder goes to the server,
 * then Billing.pay runs with the returned pay info when there is any, then checkPayOrder confirms.
 * A failed step stops the chain with a toast and the sheet stays open. Only a confirmed order
 * posts the success event and closes the host activity; the host forwards loadingLiveData into its
 * own loading state.
 */
package com.bz.zh.ui.order

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import billing.Billing
import com.bz.zh.base.BaseViewModel
import com.bz.zh.extension.getUserCache
import com.bz.zh.extension.intOrDefault
import com.bz.zh.extension.showToastIfNotEmpty
import com.bz.zh.extension.stringOrDefault
import com.bz.zh.net.Api
import com.bz.zh.net.ApiResponse
import com.bz.zh.vo.LayerLessLimitVO
import com.bz.zh.vo.RenterDetailVO
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.launch

/**
 * Paying the unpaid order: the server opens the payment, the payment provider takes what the
 * balance lacks, and the server confirms the order as paid.
 */
class PlaceOrderPayVM : BaseViewModel() {

    /** What the pay button sends, from the order the server created. */
    class PayParams {
        var needPayMoney: CharSequence = ""
        var orderNo: String? = null
        var payMethod: Int? = null
        var prepareId: String? = null
    }

    /**
     * Read from the user cache on every access rather than stored.
     */
    val uid: String get() = getUserCache().getString("user_id", "")
    lateinit var renterDetail: RenterDetailVO
    /**
     * The host activity sets this to the order view model's own LocalControlVO before anything
     * here reads it.
     */
    lateinit var orderDetail: PlaceOrderNewVM.LocalControlVO
    var orderLimit: Any? = null
    var rechargeLimit: LayerLessLimitVO.RechargeMoneyLimit? = null
    val payParams = PayParams()
    val loadingLiveData = MutableLiveData<Boolean>()
    var trackInfo = ""

    /** 0 Alipay, 1 WeChat, 2 Huabei. */
    private var payWay = 0

    fun fetchLimit(uid: String, gid: String?): LiveData<ApiResponse<LayerLessLimitVO>> =
        Api.service.getOrderAndRechargeLimitConf(getUserToken(), gid.stringOrDefault())

    fun selectPayWay(way: Int) {
        payWay = way
    }

    /**
     * A deposit of 0 or less counts as none; for example, 0.0 gives true.
     */
    fun isDepositFree(): Boolean = orderDetail.rentYaJinMoney <= 0.0

    fun pay(activity: PlaceOrderDialogActivity) {
        viewModelScope.launch {
            loadingLiveData.value = true
            val order = safeCall {
                Api.service.payOrder(
                    hashMapOf(
                        "token" to getUserToken(),
                        "order_no" to payParams.orderNo.stringOrDefault(),
                        "prepare_id" to payParams.prepareId.stringOrDefault(),
                        "pay_method" to payParams.payMethod.intOrDefault(),
                        "pay_way" to payWay,
                        "money" to payParams.needPayMoney.toString()
                    )
                )
            }
            // Loading is cleared on every exit path below; otherwise the spinner would stay up
            // after a failure.
            if (!order.isSuccess) {
                loadingLiveData.value = false
                showToastIfNotEmpty(order.message)
                return@launch
            }
            // Nothing to pay to the provider when the balance covers the order.
            val payInfo = order.data?.pay_info.orEmpty()
            if (payInfo.isNotEmpty() && !Billing.pay(payInfo)) {
                loadingLiveData.value = false
                showToastIfNotEmpty("支付未完成")
                return@launch
            }
            // The confirmation is keyed by the pay way and the prepare id, not by the order
            // number.
            val check = safeCall { Api.service.checkPayOrder(payWay.toString(), payParams.prepareId.stringOrDefault()) }
            loadingLiveData.value = false
            if (check.isSuccess) {
                showToastIfNotEmpty("下单成功")
                // The success event goes out before the host activity closes.
                LiveEventBus.get<Boolean>("order_success_in_rent_detail").post(true)
                activity.finish()
            } else {
                showToastIfNotEmpty(check.message)
            }
        }
    }
}
