/*
 * Fetches order rebate popup data for a token, outside HomeTabVM and safeCall.
 */
package com.bz.zh.ui.main

import com.bz.zh.net.Api
import com.bz.zh.net.ApiResponse
import com.bz.zh.vo.OrderBackVO

suspend fun orderCallbackResult(token: String): ApiResponse<OrderBackVO> {
    return Api.service.getOrderRebatePop(token)
}
