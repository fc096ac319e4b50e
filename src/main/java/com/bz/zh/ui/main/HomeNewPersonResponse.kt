/*
 * Calls getUserHongbaoByType with the view model's own user token, without safeCall.
 */
package com.bz.zh.ui.main

import com.bz.zh.net.Api
import com.bz.zh.net.ApiResponse

suspend fun HomeTabVM.homeNewPersonResponse(): ApiResponse<Any> {
    return Api.service.getUserHongbaoByType(getUserToken())
}
