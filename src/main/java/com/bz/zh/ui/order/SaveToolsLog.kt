/*
 * Same saveShangBaoMsg endpoint as reportCommonMsg, as an expression-bodied alias.
 */
package com.bz.zh.ui.order

import com.bz.zh.net.Api
import com.bz.zh.net.ApiResponse

suspend fun saveToolsLog(
    params: HashMap<String, Any>
): ApiResponse<Any> = Api.service.saveShangBaoMsg(params)
