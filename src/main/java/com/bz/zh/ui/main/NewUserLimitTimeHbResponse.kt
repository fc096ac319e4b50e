/*
 * Fetches newcomer hb popup data using getUserToken, with no safeCall wrapper.
 */
package com.bz.zh.ui.main

import com.bz.zh.net.Api
import com.bz.zh.net.ApiResponse
import com.bz.zh.vo.NewUserLimitHbVO

suspend fun HomeTabVM.newUserLimitTimeHbResponse(): ApiResponse<NewUserLimitHbVO> {
    return Api.service.getNewcomerHbPopup(getUserToken())
}
