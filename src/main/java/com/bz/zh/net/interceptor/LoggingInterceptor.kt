/*
 * Logs each request before it is sent and each response after it returns, using Logger, with a
 * separate flag for each side. A request is logged only when it has a body with a content type. A
 * response is logged only when it has a body with a media type; its bytes are then read into
 * memory and the response is rebuilt from them so the caller can still read the body. An exception
 * while logging is printed, and the request or response goes on unchanged.
 */
package com.bz.zh.net.interceptor

import android.text.TextUtils
import android.util.Log
import com.orhanobut.logger.Logger
import java.io.IOException
import java.nio.charset.Charset
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer

/**
 * 日志拦截器输出接口请求信息
 *
 * [logRequest] true：打印请求信息
 * [logResponse] true：打印响应结果信息
 */
class LoggingInterceptor(private val logRequest: Boolean,
                         private val logResponse: Boolean) : Interceptor {

    private fun bodyToString(request: Request): String {
        return try {
            // The body is written into a local Buffer and read as UTF-8, whatever charset it
            // declares.
            val copy = request.newBuilder().build()
            val buffer = Buffer()
            copy.body?.writeTo(buffer)
            buffer.readUtf8()
        } catch (e: IOException) {
            // Only IOException is caught here; the returned placeholder text is logged in place of
            // the body.
            Logger.t("LoggerInterceptor").e("bodyToString exception = " + Log.getStackTraceString(e))
            "LoggerInterceptor bodyToString exception"
        }
    }

    /**
     * 捕捉request和response的数据
     * 1.请求request地址
     * 2.请求方法method
     * 3.请求类型mediaType
     * 4.请求参数
     * 5.请求头
     * 6.请求体
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        printRequest(request)

        return printResponse(chain.proceed(request))
    }

    /**
     * 打印请求信息
     */
    private fun printRequest(request: Request) {
        //请求路径
        try {
            val url = request.url.toString()
            //请求头
            val headers = request.headers
            if (logRequest) {
                //打印post表单参数或json参数
                if (request.body != null) {
                    val mediaType = request.body?.contentType()
                    // A request without a body, or whose body has no content type, produces no log
                    // line at all.
                    mediaType?.let {
                        val jsonParam = bodyToString(request)
                        // The body is appended after ?, so a form body a=1 is logged like a query
                        // string: request => url?a=1.
                        Logger.d("request => $url?$jsonParam\n" +
                                "[url = ${url}]\n" +
                                "[method = ${request.method}]\n" +
                                "[mediaType = $it]\n" +
                                "[headers = $headers]")
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 打印响应结果
     * @param response 服务器响应
     * @return 服务器响应body
     */
    private fun printResponse(response: Response): Response {
        try {
            // 读取服务器返回的结果
            val copy = response.newBuilder().build()
            if (logResponse) {
                val str = StringBuilder()
                str.append("response => ")
                str.append("[url = " + copy.request.url + "]\n")
                str.append("[code = " + copy.code + "]\n")
                str.append("[protocol = " + copy.protocol + "]\n")
                if (!TextUtils.isEmpty(copy.message)) str.append("[message = " + copy.message + "]\n")
                // 判断响应体是否存在
                if (copy.body != null) {
                    // 获取响应体类型
                    val mediaType = copy.body?.contentType()
                    if (mediaType != null) {
                        str.append("[mediaType = $mediaType]\n")
                        // 获取响应体内容
                        val source = copy.body?.source()
                        // Buffering reads the entire body into memory, however large it is.
                        source?.request(Long.MAX_VALUE) // Buffer the entire body
                        val buffer = source?.buffer
                        // The log reads the body in the charset mediaType declares, UTF-8 if none.
                        val charset = mediaType.charset(Charset.forName("UTF-8"))!!
                        val responseBodyString = buffer!!.clone().readString(charset)
                        Logger.d(str.append(responseBodyString).toString())
                        // 将原始响应体的字节重新设置为响应体
                        val body = buffer.clone().readByteArray().toResponseBody(mediaType)
                        // 返回真实的服务器返回数据
                        return response.newBuilder().body(body).build()
                    }
                }
            }
        } catch (e: Exception) {
            // A failure during logging falls through to return the response as it was received.
            e.printStackTrace()
        }

        return response
    }

}
