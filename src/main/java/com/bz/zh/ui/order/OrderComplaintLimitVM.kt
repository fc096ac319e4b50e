/*
 * Both checks call the same fetchOrderComplaintLimit endpoint and differ only in the limit type.
 * Type 2 checks a complaint on one order; type 1 checks ordering in a game.
 */
package com.bz.zh.ui.order

import androidx.lifecycle.LiveData
import com.bz.zh.base.BaseViewModel
import com.bz.zh.net.Api
import com.bz.zh.net.ApiResponse
import com.bz.zh.vo.OrderLimitVO

/**
 * The server's limits on complaining about an order and on ordering an account of a game. A
 * failed answer carries the notice; is_tip 1 asks for a confirmation instead of a plain toast.
 */
class OrderComplaintLimitVM : BaseViewModel() {

    fun checkComplaintLimit(gid: String, orderId: String): LiveData<ApiResponse<OrderLimitVO>> =
        Api.service.fetchOrderComplaintLimit(gid, orderId, LIMIT_COMPLAINT)

    /**
     * A null gid is sent as an empty string, and no order id is passed.
     */
    fun getOrderLimit(gid: String?): LiveData<ApiResponse<OrderLimitVO>> =
        Api.service.fetchOrderComplaintLimit(gid.orEmpty(), limitType = LIMIT_ORDER)

    private companion object {
        const val LIMIT_ORDER = 1
        const val LIMIT_COMPLAINT = 2
    }
}
