/*
 * Checks how the interceptors turn failed requests into ApiResponse statuses. call points
 * api.base.url at a chosen server and makes one blocking getPersonInfo request. Client-side
 * failures (offline, a proxy set, nobody listening) must give -99 with a string-resource reason. A
 * server error must give 0 with its code in the message. restore runs after each test and also
 * mid-test, so the proxy settings never reach the next case.
 */
package com.bz.zh.net

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.bz.zh.R
import com.bz.zh.backend
import com.bz.zh.offline
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.ServerSocket
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The interceptors turn failures into the ApiResponse statuses the callers expect. */
@RunWith(RobolectricTestRunner::class)
class InterceptorTest {
    private val app = ApplicationProvider.getApplicationContext<Context>()
    // The back-end stand-in is started first, so the setting put back after each test is its address.
    private val baseUrl = backend.baseUrl

    /**
     * The interceptors answer with an ApiResponse instead of throwing, so every case is checked
     * through status and message.
     */
    private fun call(baseUrl: String = backend.baseUrl): ApiResponse<*> {
        System.setProperty("api.base.url", baseUrl)
        return runBlocking { Api.service.getPersonInfo("t") }
    }

    @After
    fun restore() {
        System.clearProperty("http.proxyHost")
        System.clearProperty("http.proxyPort")
        System.setProperty("api.base.url", baseUrl)
    }

    @Test
    fun clientSideFailuresGiveStatusMinus99WithTheirReason() {
        val netError = app.getString(R.string.str_net_error)
        // No network: the request is not sent.
        offline { assertEquals(-99 to netError, call().let { it.status to it.message }) }

        // A proxy is set: the request is not sent either.
        System.setProperty("http.proxyHost", "127.0.0.1")
        System.setProperty("http.proxyPort", "8888")
        assertEquals(-99 to app.getString(R.string.str_proxy_net_error), call().let { it.status to it.message })
        // Clears the proxy before the next case, which would otherwise fail for the proxy reason.
        restore()

        // Nobody listens at the address.
        val closedPort = ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1")).use { it.localPort }
        assertEquals(-99 to netError, call("http://127.0.0.1:$closedPort").let { it.status to it.message })
    }

    @Test
    fun nonOkAnswerGivesStatus0WithTheServerErrorMessage() {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            val body = "oops".toByteArray()
            // The body is ignored; the expected message carries only the status code.
            exchange.sendResponseHeaders(500, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        try {
            val answer = call("http://127.0.0.1:${server.address.port}")
            assertEquals(0, answer.status)
            assertEquals("服务器开小差了(500)，请稍后再试", answer.message)
        } finally {
            server.stop(0)
        }
    }
}
