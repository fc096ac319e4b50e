/*
 * Asks isReplaceByOrder about one order; the wrapped string is the answer.
 */
package com.bz.zh.ui.order

import com.bz.zh.net.Api
import com.bz.zh.net.ApiResponse

suspend fun requestRepairState(
    token: String,
    orderId: String
): ApiResponse<String> {
    return Api.service.isReplaceByOrder(token, orderId)
}
