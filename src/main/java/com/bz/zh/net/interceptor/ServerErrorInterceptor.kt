/*
 * Replaces any response whose HTTP code is not 200 with a toast and a synthetic 200 response. That
 * response carries JSON status 0 and includes the original code in its message, e.g. a 500 gives a
 * message ending in (500).
 */
package com.bz.zh.net.interceptor

import com.bz.zh.extension.showToastIfNotEmpty
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

class ServerErrorInterceptor : AbstractResponseInterceptor() {
    override fun transform(chain: Interceptor.Chain, response: Response): Response {
        // Any code other than 200 is replaced, including other 2xx codes such as 201.
        if (response.code != 200) {
            showToastIfNotEmpty("服务器开小差了(${response.code})，请稍后再试")
            // The server's own body is not passed on, so its connection is released here.
            response.close()
            return Response.Builder()
                .code(200)
                .protocol(Protocol.HTTP_2)
                .message("NetConnectionException")
                .body("{\"status\":\"0\",\"message\":\"服务器开小差了(${response.code})，请稍后再试\"}".toResponseBody("text/html; charset=utf-8".toMediaTypeOrNull()))
                .request(chain.request())
                .build()
        }
        return response
    }
}
