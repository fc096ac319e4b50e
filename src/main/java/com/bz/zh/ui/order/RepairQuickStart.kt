/*
 * Suspends to reset an order's queue via setResetQueue, passing all arguments through.
 */
package com.bz.zh.ui.order

import com.bz.zh.net.Api
import com.bz.zh.net.ApiResponse

suspend fun repairQuickStart(
    token: String,
    orderId: String,
    source: Int
): ApiResponse<String> {
    return Api.service.setResetQueue(token, orderId, source)
}
