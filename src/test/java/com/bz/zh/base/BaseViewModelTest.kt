/*
 * Checks how BaseViewModel maps errors and how it handles an expired login. The first test makes
 * safeCall, safeCallData and safeCallString face thrown exceptions and compares the status and
 * message. The second logs in with a stale token, calls getPersonInfo and checks what logging out
 * leaves behind.
 */
package com.bz.zh.base

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.bz.zh.App
import com.bz.zh.backend
import com.bz.zh.extension.getUserCache
import com.bz.zh.logInOnDevice
import com.bz.zh.net.Api
import com.bz.zh.ui.login.LoginActivity
import com.bz.zh.ui.main.SettingActivity
import com.google.gson.JsonSyntaxException
import com.jeremyliao.liveeventbus.LiveEventBus
import java.io.IOException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The view models' safe calls: failures come back as answers, an expired login logs out. */
@RunWith(RobolectricTestRunner::class)
class BaseViewModelTest {
    private val vm = BaseViewModel()

    @Test
    fun failuresBecomeStatusMinus99() = runBlocking {
        // Parse failures and other IO failures get different messages, both with status -99.
        val parse = vm.safeCall<Any> { throw JsonSyntaxException("bad") }
        assertEquals(-99 to "数据异常，请稍后再试", parse.status to parse.message)
        // A cancelled call carries no message, so no error is shown for it.
        assertEquals(-99 to null, vm.safeCall<Any> { throw CancellationException() }.let { it.status to it.message })
        // An IOException whose message is Canceled is treated like a CancellationException.
        assertEquals(-99 to null, vm.safeCall<Any> { throw IOException("Canceled") }.let { it.status to it.message })
        assertEquals(-99 to "服务异常，请稍后再试", vm.safeCall<Any> { throw IOException("reset") }.let { it.status to it.message })
        // safeCallData answers a failure with an empty list, and safeCallString with the message.
        assertEquals(emptyList<Any>(), vm.safeCallData<Any> { throw IOException("reset") })
        assertEquals("服务异常，请稍后再试", vm.safeCallString { throw IOException("reset") })
    }

    @Test
    fun expiredLoginClearsTheLoginAndPostsLoginStateFalse() {
        // Reading backend starts it, so the Api calls have a server to reach.
        backend
        // The login screen starts from the current activity, so this test makes its own.
        Robolectric.buildActivity(SettingActivity::class.java).setup()
        logInOnDevice("stale")
        var loginState: Boolean? = null
        // observeForever needs no lifecycle owner; loginState keeps the last value posted.
        LiveEventBus.get<Boolean>("login_state").observeForever { loginState = it }
        val answer = runBlocking { vm.safeCall { Api.service.getPersonInfo(vm.getUserToken()) } }
        // The logout's posted work runs only once the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(-1, answer.status)
        assertEquals(false, loginState)
        assertFalse(getUserCache().getBoolean("user_login_state"))
        // An empty token shows that the cache entry was cleared.
        assertEquals("", vm.getUserToken())
        val app = ApplicationProvider.getApplicationContext<App>()
        // The logout started LoginActivity from the activity built above.
        assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
