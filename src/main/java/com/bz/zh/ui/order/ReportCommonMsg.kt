/*
 * Suspending upload of a caller-built param map via saveShangBaoMsg.
 */
package com.bz.zh.ui.order

import com.bz.zh.net.Api
import com.bz.zh.net.ApiResponse

suspend fun reportCommonMsg(
    params: HashMap<String, Any>
): ApiResponse<Any> {
    return Api.service.saveShangBaoMsg(params)
}
