package com.bz.zh.ui.order

import com.bz.zh.net.Api
import com.bz.zh.net.ApiResponse

suspend fun reportCommonSuckIndex(
    whitemap: HashMap<String, Any>
): ApiResponse<Any> {
    // The whitemap map is sent unchanged through suckIndex.
    return Api.service.suckIndex(whitemap)
}
