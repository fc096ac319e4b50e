/*
 * Runs the API service's update check for the given token inside safeCall.
 */
package com.bz.zh.ui.main

import com.bz.zh.net.Api
import com.bz.zh.net.ApiResponse
import com.bz.zh.vo.AppVersionVO

suspend fun HomeTabVM.appUpdateResult(token: String): ApiResponse<AppVersionVO> {
    return safeCall {
        Api.service.suspendCheckUpdate(token)
    }
}
