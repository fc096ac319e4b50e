/*
 * OkHttp interceptor that gives each outgoing request a fixed User-Agent and app-type header and,
 * for form or multipart bodies, adds the common parameters from RequestSigner. When the reply
 * arrives, it buffers any body fully. If the body's length is not zero, it hands the response to
 * the subclass's transform; otherwise the response passes through unchanged.
 */
package com.bz.zh.net.interceptor

import com.bz.zh.net.signing.RequestSigner
import com.app.util.AppInstallChecker
import java.io.IOException
import java.net.URLDecoder
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.GzipSource

abstract class AbstractResponseInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()

        // removeHeader followed by header replaces any User-Agent set earlier in the chain with
        // the app's value.
        val requestBuilder = request.newBuilder()
            .removeHeader("User-Agent")
            .header("User-Agent", AppInstallChecker.getUserAgent())
            .header("dofun-app-type", "400100204")

        if (request.body is FormBody) {
            val oldFormBody = request.body as FormBody
            val formParamsMap = hashMapOf<String, String>()
            for (i in 0 until oldFormBody.size) {
                val encodedName = oldFormBody.encodedName(i)
                val encodedValue = oldFormBody.encodedValue(i)
                // Names and values are decoded because FormBody.Builder.add encodes them again. A
                // repeated field name keeps only its last value.
                formParamsMap[URLDecoder.decode(encodedName, "UTF-8")] = URLDecoder.decode(encodedValue, "UTF-8")
            }
            // The common params go into the same map, so each name ends up with exactly one value
            // in the rebuilt form.
            with(RequestSigner) { formParamsMap.addCommonParams() }

            // Rebuilding from a HashMap does not keep the caller's field order.
            val formBodyBuilder = FormBody.Builder()
            for (entry in formParamsMap.entries) {
                formBodyBuilder.add(entry.key, entry.value)
            }
            requestBuilder.method(request.method, formBodyBuilder.build())
        }

        if (request.body is MultipartBody) {
            val formParamsMap = hashMapOf<String, String>()
            // Here the common params are appended as extra parts after the original ones; a part
            // with the same name is not replaced, so both are sent.
            with(RequestSigner) { formParamsMap.addCommonParams() }
            val oldFormBody = request.body as MultipartBody
            // The rebuilt body always has type FORM, whatever the original multipart type was, and
            // MultipartBody.Builder gives it a new boundary.
            val multipartBodyBuilder = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
            // 添加原有参数
            for (part in oldFormBody.parts) {
                multipartBodyBuilder.addPart(part)
            }
            // 加入添加参数
            for (entry in formParamsMap.entries) {
                multipartBodyBuilder.addFormDataPart(
                    entry.key,
                    entry.value
                )
            }
            requestBuilder.method(request.method, multipartBodyBuilder.build())
        }
        request = requestBuilder.build()
        val response: Response = chain.proceed(request)

        val responseBody: ResponseBody? = response.body
        if (responseBody != null) {
            val contentLength = responseBody.contentLength()
            val source: BufferedSource = responseBody.source()
            // request(Long.MAX_VALUE) reads the whole body into the source's buffer without
            // consuming it, so transform can still read it.
            source.request(Long.MAX_VALUE) // Buffer the entire body.
            var buffer: Buffer = source.buffer

            val contentEncoding: String? = response.headers["Content-Encoding"]
            if ("gzip" == contentEncoding) {
                val gzippedResponseBody = GzipSource(buffer.clone())
                buffer = Buffer()
                buffer.writeAll(gzippedResponseBody)
            }

            val contentType: MediaType? = responseBody.contentType()
            var charset: Charset? =
                if (contentType != null) contentType.charset(StandardCharsets.UTF_8) else null
            if (charset == null) charset = StandardCharsets.UTF_8

            // contentLength is -1 when the length is unknown, and that case also reaches
            // transform; only a declared length of 0 skips it.
            if (contentLength != 0L) {
                return transform(chain, response)
            }
        }

        return response
    }

    /**
     * Receives the response with its body already buffered; whatever it returns replaces the
     * response for the interceptors before this one.
     */
    abstract fun transform(chain: Interceptor.Chain, response: Response): Response

}
