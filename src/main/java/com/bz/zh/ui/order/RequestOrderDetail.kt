/*
 * Fetches order details using the view model's user token and a fixed third argument.
 */
package com.bz.zh.ui.order

import com.bz.zh.net.Api
import com.bz.zh.net.ApiResponse
import com.bz.zh.vo.OrderVO

suspend fun requestOrderDetail(
    vm: OrderDetailVM,
    orderId: String
): ApiResponse<OrderVO> {
    return Api.service.fetchOrderDetail(vm.getUserToken(), orderId, 2510)
}
