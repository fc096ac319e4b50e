/*
 * Uploads a VPN log map whose values may be null, unchanged.
 */
package com.bz.zh.ui.order

import com.bz.zh.net.Api
import com.bz.zh.net.ApiResponse

suspend fun reportVpnLog(
    params: HashMap<String, Any?>
): ApiResponse<Any> {
    return Api.service.reportVpnLog(params)
}
