/*
 * Covers the Api.service calls that return CallLiveData. Each call is observed with
 * observeForever, then waitUntil polls for a posted value, a started activity or a toast. The
 * first test expects the body to be posted. The second expects an expired login to clear the user
 * cache, post false on login_state and start LoginActivity while posting nothing. The third points
 * api.base.url at a local server that answers without a body, and puts the setting back in
 * finally.
 */
package com.bz.zh.net

import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.bz.zh.App
import com.bz.zh.backend
import com.bz.zh.extension.getUserCache
import com.bz.zh.ui.login.LoginActivity
import com.bz.zh.vo.IndexImgListVO
import com.bz.zh.waitUntil
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The LiveData endpoints: Api.service's calls come back as CallLiveData. */
@RunWith(RobolectricTestRunner::class)
class CallLiveDataTest {

    @Test
    fun postsTheAnswerBody() {
        // Reading backend first starts it, so api.base.url is its address before the call.
        backend
        var answer: ApiResponse<IndexImgListVO>? = null
        Api.service.getHaoImageList(mapOf("id" to "100001")).observeForever { answer = it }
        waitUntil { answer != null }
        // Status 1 is the success answer, and the seeded list holds two images.
        assertEquals(1, answer!!.status)
        assertEquals(2, answer!!.data!!.list!!.size)
    }

    @Test
    fun expiredLoginClearsTheLoginAndPostsNothing() {
        backend
        // Makes the device look logged in, so the logout path has state to clear.
        getUserCache().put("user_login_state", true)
        getUserCache().put("user_id", "7")
        var loginState: Boolean? = null
        LiveEventBus.get<Boolean>("login_state").observeForever { loginState = it }
        var answer: Any? = null
        // The stand-in knows no such token, so it answers -1.
        Api.service.getPushRedPacket("stale", "1").observeForever { answer = it }
        val app = ApplicationProvider.getApplicationContext<App>()
        var started: Intent? = null
        // Captures the first activity the app starts, as soon as one appears.
        waitUntil { shadowOf(app).nextStartedActivity?.also { started = it } != null }
        // Runs the main looper so the login_state event is delivered before it is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(LoginActivity::class.java.name, started!!.component!!.className)
        assertEquals(false, loginState)
        assertFalse(getUserCache().hasKey("user_id"))
        // Null shows the observer was never called.
        assertNull(answer)
    }

    @Test
    fun anAnswerWithoutBodyShowsTheServiceErrorAndPostsNothing() {
        backend
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // A 404 with length -1 sends headers only, so the answer has no body.
        server.createContext("/") { exchange -> exchange.sendResponseHeaders(404, -1); exchange.close() }
        server.start()
        val baseUrl = System.getProperty("api.base.url")
        System.setProperty("api.base.url", "http://127.0.0.1:${server.address.port}")
        try {
            var answer: Any? = null
            Api.service.getHaoImageList(mapOf("id" to "100001")).observeForever { answer = it }
            waitUntil { ShadowToast.getTextOfLatestToast() == "服务异常，请稍后再试" }
            assertNull(answer)
        } finally {
            System.setProperty("api.base.url", baseUrl)
            server.stop(0)
        }
    }
}
