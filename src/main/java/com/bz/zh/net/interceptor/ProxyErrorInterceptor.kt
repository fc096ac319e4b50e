/*
 * Stops requests when the device has no connection or uses a proxy, shows a toast and answers with
 * a synthetic 200 response whose JSON status is -99. A request that throws while proceeding gets
 * the same kind of response with the network-error text, so the exception never reaches the
 * caller.
 */
package com.bz.zh.net.interceptor

import com.bz.zh.R
import com.bz.zh.context.ContextProvider
import com.bz.zh.extension.ViewUtils
import com.bz.zh.extension.showToastIfNotEmpty
import com.app.util.NetUtil
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

class ProxyErrorInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val context = ContextProvider.context
        if (!NetUtil.isConnected(context) || NetUtil.isProxy()) {
            if (NetUtil.isProxy()) {
                showToastIfNotEmpty(ViewUtils.getString(context, R.string.str_proxy_net_error))
            } else {
                showToastIfNotEmpty(ViewUtils.getString(context, R.string.str_net_error))
            }
            return proxyErrorResponse(ViewUtils.getString(context, if (NetUtil.isProxy()) R.string.str_proxy_net_error else R.string.str_net_error), chain)
        }
        return try {
            chain.proceed(chain.request())
        } catch (e: Exception) {
            e.printStackTrace()
            proxyErrorResponse(ViewUtils.getString(context, R.string.str_net_error), chain)
        }
    }

    /**
     * The status "-99" is neither 1 nor -1, so an ApiResponse parsed from it is not a success and
     * does not trigger a logout.
     */
    private fun proxyErrorResponse(msg: String, chain: Interceptor.Chain): Response {
        return Response.Builder()
            .code(200)
            .protocol(Protocol.HTTP_2)
            .message("ProxyException")
            .body("{\"status\":\"-99\",\"message\":\"$msg\"}".toResponseBody("text/html; charset=utf-8".toMediaTypeOrNull()))
            .request(chain.request())
            .build()
    }

}
