/*
 * Creates the Api interface over three OkHttp clients. All three share the base URL interceptor
 * and ProxyErrorInterceptor; they differ in whether ServerErrorInterceptor is added and in the two
 * flags passed to LoggingInterceptor. create() then adds the Scalars and Gson converters and the
 * LiveData adapter. Interceptors run in the order they are added, so the host is rewritten before
 * the error and logging interceptors see the request.
 */
package com.bz.zh.net

import com.bz.zh.extension.getGson
import com.bz.zh.net.interceptor.LoggingInterceptor
import com.bz.zh.net.interceptor.ProxyErrorInterceptor
import com.bz.zh.net.interceptor.ServerErrorInterceptor
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * Builds the Retrofit services of [Api].
 *
 * The JVM system property `api.base.url` (e.g. -Dapi.base.url=http://127.0.0.1:8080) replaces the
 * base URL, and every request, absolute URLs included, then goes to its scheme, host and port.
 */
object ServiceCreator {

    /**
     * Read on every request by the interceptor and on every create() call, so setting it later
     * affects new requests and the services created afterwards.
     */
    private const val BASE_URL_PROPERTY = "api.base.url"

    /**
     * Sends each request to the scheme, host and port of `api.base.url` when it is set; the path
     * and query stay.
     */
    val baseUrlInterceptor = Interceptor { chain ->
        val request = chain.request()
        // A property that is unset, or does not parse as an HTTP URL, leaves the request
        // unchanged.
        val target = System.getProperty(BASE_URL_PROPERTY)?.toHttpUrlOrNull()
            ?: return@Interceptor chain.proceed(request)
        val url = request.url.newBuilder()
            .scheme(target.scheme)
            .host(target.host)
            .port(target.port)
            .build()
        chain.proceed(request.newBuilder().url(url).build())
    }

    fun createServiceApi(): Api = create(
        OkHttpClient.Builder()
            .addInterceptor(baseUrlInterceptor)
            .addInterceptor(ProxyErrorInterceptor())
            .addInterceptor(ServerErrorInterceptor())
            .addInterceptor(LoggingInterceptor(true, true))
    )

    /** Downloads keep their bytes: the response body is neither transformed nor re-read as text. */
    fun createDownloadServiceApi(): Api = create(
        OkHttpClient.Builder()
            .addInterceptor(baseUrlInterceptor)
            .addInterceptor(ProxyErrorInterceptor())
            .addInterceptor(LoggingInterceptor(true, false))
    )

    /** Uploads are signed like every form request; file bodies are not logged. */
    fun createUploadServiceApi(): Api = create(
        OkHttpClient.Builder()
            .addInterceptor(baseUrlInterceptor)
            .addInterceptor(ProxyErrorInterceptor())
            .addInterceptor(ServerErrorInterceptor())
            .addInterceptor(LoggingInterceptor(false, true))
    )

    /**
     * Retrofit rejects a base URL whose path does not end in '/', so a property that carries a
     * path must end with one.
     */
    private fun create(clientBuilder: OkHttpClient.Builder): Api {
        // Every call builds a new client and Retrofit, so the three services share no connection
        // pool.
        return Retrofit.Builder()
            .baseUrl(System.getProperty(BASE_URL_PROPERTY) ?: Api.baseUrl)
            .client(clientBuilder.build())
            // Scalars first, so the endpoints returning String get the raw body.
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(getGson()))
            .addCallAdapterFactory(LiveDataCallAdapterFactory())
            .build()
            .create(Api::class.java)
    }
}
