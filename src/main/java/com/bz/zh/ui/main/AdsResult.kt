/*
 * Fetches ads for the given token from the API service inside safeCall.
 */
package com.bz.zh.ui.main

import com.bz.zh.net.Api
import com.bz.zh.net.ApiResponse
import com.bz.zh.vo.AdsVO

suspend fun HomeTabVM.adsResult(token: String): ApiResponse<AdsVO> {
    return safeCall {
        Api.service.getAds(token, "2", 2510)
    }
}
