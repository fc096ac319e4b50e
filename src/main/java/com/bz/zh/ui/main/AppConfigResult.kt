/*
 * Fetches app configuration for the given token from the API service inside safeCall.
 */
package com.bz.zh.ui.main

import com.bz.zh.net.Api
import com.bz.zh.net.ApiResponse
import com.bz.zh.vo.AppConfigVO

suspend fun HomeTabVM.appConfigResult(token: String): ApiResponse<AppConfigVO> {
    return safeCall {
        Api.service.getAppConfig(token, "2", 2510)
    }
}
