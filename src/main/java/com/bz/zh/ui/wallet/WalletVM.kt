/*
 * Holds the wallet balance and runs a recharge. loadBalance publishes the balance on success or
 * shows a toast on failure. recharge returns a new LiveData for each call and goes through three
 * steps in order: payRecharge opens an order, Billing.pay takes pay_info, and checkPayStatus
 * confirms the trade. Every exit clears the loading state and then sets paid. Only a confirmed
 * payment sets paid to true and posts "sync_person_info" on LiveEventBus.
 */
package com.bz.zh.ui.wallet

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import billing.Billing
import com.bz.zh.base.BaseViewModel
import com.bz.zh.extension.showToastIfNotEmpty
import com.bz.zh.net.Api
import com.bz.zh.vo.UserBalanceVO
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.launch

/**
 * The wallet's balance and its recharge: the server opens a payment order, the payment provider
 * takes the money, and the server confirms the payment before the balance counts it.
 */
class WalletVM : BaseViewModel() {

    /**
     * Public and mutable; MyWalletActivity observes it.
     */
    val balance = MutableLiveData<UserBalanceVO>()

    fun loadBalance() {
        viewModelScope.launch {
            val response = safeCall { Api.service.getUserBalance(getUserToken()) }
            if (response.isSuccess) balance.value = response.data else showToastIfNotEmpty(response.message)
        }
    }

    /** Recharges [money] yuan; the answer says whether the payment went through. */
    fun recharge(money: String): LiveData<Boolean> {
        val paid = MutableLiveData<Boolean>()
        viewModelScope.launch {
            setLoading(true)
            val order = safeCall {
                Api.service.payRecharge(hashMapOf("token" to getUserToken(), "money" to money, "pay_way" to 0))
            }
            val tradeNo = order.data?.trade_no
            // A success without a trade_no is still a failure, since the status check needs that
            // number.
            if (!order.isSuccess || tradeNo == null) {
                setLoading(false)
                showToastIfNotEmpty(order.message)
                paid.value = false
                return@launch
            }
            // An empty pay_info is still handed to Billing.pay; a false result stops before any
            // status check.
            if (!Billing.pay(order.data?.pay_info.orEmpty())) {
                setLoading(false)
                showToastIfNotEmpty("支付未完成")
                paid.value = false
                return@launch
            }
            val status = safeCall { Api.service.checkPayStatus(getUserToken(), tradeNo, "recharge") }
            // Loading is cleared before the toast and result on this path as well, matching the
            // early exits.
            setLoading(false)
            showToastIfNotEmpty(if (status.isSuccess) "充值成功" else status.message)
            // Other screens listening on "sync_person_info" are told to reload the user's info
            // after a confirmed recharge.
            if (status.isSuccess) LiveEventBus.get<Boolean>("sync_person_info").post(true)
            paid.value = status.isSuccess
        }
        return paid
    }
}
