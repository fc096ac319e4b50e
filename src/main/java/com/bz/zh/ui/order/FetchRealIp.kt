/*
 * Suspends to fetch the real IP as a bare String, not ApiResponse.
 */
package com.bz.zh.ui.order

import com.bz.zh.net.Api

suspend fun fetchRealIp(): String {
    return Api.service.getRealIp()
}
