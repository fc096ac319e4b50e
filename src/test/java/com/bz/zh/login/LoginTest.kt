/*
 * Checks the login flows: one-tap from the router, SMS code, password with the agreement and the
 * captcha, QQ and WeChat, WeChat phone binding, the face check and an expired token. Every test
 * starts from cleared user and app caches, with captcha off in the backend's login_config. The
 * last login_state bus value is recorded, so loggedIn can confirm a login through it, the cache
 * flags and the activity finishing. Screens are built from the intents the app launches, and click
 * sleeps in wall-clock time past the app's window for a repeated tap.
 */
package com.bz.zh.login

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.app.util.UriRouter
import com.bz.zh.R
import com.bz.zh.backend
import com.bz.zh.extension.appCache
import com.bz.zh.extension.userCache
import com.bz.zh.logInOnDevice
import com.bz.zh.ui.login.JVAuthActivity
import com.bz.zh.ui.login.LoginActivity
import com.bz.zh.ui.login.LoginPwdResetActivity
import com.bz.zh.ui.order.OrderListActivity
import com.bz.zh.ui.personinfo.BindPhoneForThirdActivity
import com.bz.zh.ui.personinfo.LivenessActivity
import com.bz.zh.viewWithText
import com.bz.zh.waitUntil
import com.bz.zh.wxapi.WXEntryActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Logging in, from the router's one-tap page and the login screen, through the back-end stand-in. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {

    /**
     * A getter, so the context is looked up on every use.
     */
    private val app: Application get() = ApplicationProvider.getApplicationContext()

    /**
     * The last value posted on login_state; it stays null until one arrives.
     */
    private var loginState: Boolean? = null

    @Before
    fun setUp() {
        // The observer lives for the whole run, so every login or logout posted after setUp is
        // recorded.
        LiveEventBus.get<Boolean>("login_state").observeForever { loginState = it }
        // Captcha is off in the first login_config row unless a test switches it on.
        backend.table("login_config").first()["captcha"] = false
        userCache.clear()
        appCache.clear()
    }

    private fun <T : Activity> start(intent: Intent): T {
        // Builds whatever class the intent names; if T does not match, the caller fails with a
        // ClassCastException when it uses the result.
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup().get()
    }

    /** The next activity the app starts, skipping those of other apps (WeChat). */
    private fun started(): Intent {
        var next: Intent? = null
        until {
            // Drains the queue of started activities and drops intents for other packages until it
            // finds one of the app's own; generateSequence stops at the first null.
            next = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.packageName == app.packageName }
            next != null
        }
        return next!!
    }

    /** Runs the app until [done] holds, with room for a busy machine. */
    private fun until(done: () -> Boolean) = waitUntil(20_000, done)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun routed(uri: String): Intent {
        // A bare FragmentActivity hosts the router call, and handleUri starts whatever screen the
        // uri leads to.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        UriRouter.handleUri(host, uri, loginPageSource = "test")
        return started()
    }

    /**
     * is_show_id_login set to true opens the account and password form instead of the phone form.
     */
    private fun login(accountMode: Boolean = false): LoginActivity =
        start(Intent(app, LoginActivity::class.java).putExtra("is_show_id_login", accountMode))

    private fun <T : View> Activity.v(id: Int): T = findViewById<T>(id)!!

    private fun Activity.type(id: Int, text: String) = v<EditText>(id).setText(text)

    /** A tap, after the 600 ms (wall clock) in which the app drops a second tap on the same view. */
    private fun Activity.click(id: Int) {
        // Thread.sleep and not looper time, because that window runs on the wall clock.
        Thread.sleep(650)
        v<View>(id).performClick()
    }

    private fun dialogView(): View {
        // Waits until the newest dialog shows and returns its root view for text lookups.
        until { ShadowDialog.getLatestDialog()?.isShowing == true }
        return ShadowDialog.getLatestDialog().window!!.decorView
    }

    private fun agree() {
        viewWithText(dialogView(), "同意")!!.performClick()
        idle()
    }

    /**
     * Waits for a toast with exactly this text.
     */
    private fun toast(text: String) = until { ShadowToast.getTextOfLatestToast() == text }

    private fun loggedIn(activity: Activity) {
        until { activity.isFinishing }
        assertTrue(userCache.getBoolean("user_login_state"))
        assertTrue(userCache.getString("user_token").isNotEmpty())
        assertEquals(true, loginState)
    }

    /**
     * Registers the package, so the app finds QQ or WeChat installed.
     */
    private fun installed(pkg: String) = shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = pkg })

    /** WeChat answers a login grant with [code] through the app's own entry page. */
    private fun weChatAnswers(code: String) {
        // Packs a SendAuth response carrying the code and marks it with the message token value.
        val resp = Bundle().also { SendAuth.Resp().apply { this.code = code }.toBundle(it) }
        resp.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG)
        // Sends the response to the app's own package; the entry activity this starts is then
        // taken from the queue and built, so it handles the response.
        MMessageActV2.send(app, MMessageActV2.Args().apply { targetPkgName = app.packageName; bundle = resp })
        start<WXEntryActivity>(started())
    }

    private fun oneTapPage(): Pair<JVAuthActivity, View> {
        // The login route opens the one-tap page, and its dialog's view is returned with it.
        val page = start<JVAuthActivity>(routed("native://login"))
        return page to dialogView()
    }

    @Test
    fun oneTapLogsInWithTheCarrierNumber() {
        val (page, dialog) = oneTapPage()
        viewWithText(dialog, "一键登录")!!.performClick()
        // Without the agreement ticked, the first tap does not log in.
        assertFalse(page.isFinishing)
        viewWithText(dialog, "我已阅读并同意服务协议和隐私政策")!!.performClick()
        viewWithText(dialog, "一键登录")!!.performClick()
        loggedIn(page)
        // The saved token belongs to the user who has the carrier's number.
        assertEquals(backend.table("users").first { it["jkx_userphone"] == "13800000000" }["_token"], userCache.getString("user_token"))
    }

    @Test
    fun oneTapPageOpensLoginInTheChosenMode() {
        // A route that needs login takes a guest to the one-tap page.
        assertEquals(JVAuthActivity::class.java.name, routed("native://red_packet_list").component!!.className)
        var (page, dialog) = oneTapPage()
        viewWithText(dialog, "其它手机号登录")!!.performClick()
        val phone = started()
        assertEquals(LoginActivity::class.java.name, phone.component!!.className)
        assertFalse(phone.getBooleanExtra("is_show_id_login", false))
        assertEquals("test", phone.getStringExtra("pageSource"))
        // Choosing another way to log in closes the one-tap page.
        assertTrue(page.isFinishing)
        oneTapPage().let { page = it.first; dialog = it.second }
        viewWithText(dialog, "账号登录")!!.performClick()
        assertTrue(started().getBooleanExtra("is_show_id_login", false))
        assertTrue(page.isFinishing)
    }

    @Test
    fun smsCodeLogsIn() {
        val activity = login()
        // The number is typed with spaces, while the sms_codes row below is keyed by the digits
        // alone.
        activity.type(R.id.et_phone, "138 0000 1111")
        activity.click(R.id.tv_send_code)
        val code = activity.v<EditText>(R.id.et_code)
        until { code.isShown }
        // Pressing done with an empty code brings up the toast instead of logging in.
        code.onEditorAction(EditorInfo.IME_ACTION_DONE)
        toast("验证码不能为空")
        // Closing from the code step goes back to the phone step rather than finishing the screen.
        activity.click(R.id.image_close_activity)
        assertTrue(activity.v<View>(R.id.et_phone).isShown)
        assertFalse(activity.isFinishing)
        activity.click(R.id.tv_send_code)
        until { code.isShown }
        // Uses the code the backend stored for that number.
        code.setText(backend.table("sms_codes").first { it["mobile"] == "13800001111" }["code"] as String)
        code.onEditorAction(EditorInfo.IME_ACTION_DONE)
        loggedIn(activity)
    }

    @Test
    fun smsCodeRules() {
        val activity = login()
        activity.type(R.id.et_phone, "1380000")
        activity.click(R.id.tv_send_code)
        toast("请输入正确的手机号")
        // A seven-digit number is refused before any code is sent.
        assertNull(backend.table("sms_codes").find { it["mobile"] == "1380000" })
        activity.type(R.id.et_phone, "13800002222")
        activity.click(R.id.tv_send_code)
        val countDown = activity.v<TextView>(R.id.text_code_count_down)
        until { countDown.isShown && !countDown.isEnabled }
        // 60 or 59, since a second may pass before the check.
        assertTrue(countDown.text.matches(Regex("(60|59)秒后重新发送")))
        val sent = backend.table("sms_codes").first { it["mobile"] == "13800002222" }
        // After 30 s the button is still disabled; after 61 s in all it offers to send again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        assertFalse(countDown.isEnabled)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        assertEquals("重新发送", countDown.text.toString())
        assertTrue(countDown.isEnabled)
        countDown.performClick()
        until { !countDown.isEnabled }
        // The first row for the number is now a different object, so a new code was made.
        assertNotSame(sent, backend.table("sms_codes").first { it["mobile"] == "13800002222" })
    }

    @Test
    fun passwordLoginAsksForTheAgreementFirst() {
        val activity = login(accountMode = true)
        val button = activity.v<View>(R.id.tv_login)
        assertFalse(button.isEnabled)
        activity.type(R.id.et_account, "zuke02")
        activity.type(R.id.et_pwd, "  ")
        // A password of only spaces counts as empty and keeps the button disabled.
        assertFalse(button.isEnabled)
        activity.type(R.id.et_pwd, "abc123")
        assertTrue(button.isEnabled)
        activity.type(R.id.et_account, "")
        // Clearing the account disables the button again.
        assertFalse(button.isEnabled)
        activity.type(R.id.et_account, "zuke02")
        button.performClick()
        // Without the agreement ticked, the tap shows the agreement dialog; agreeing ticks the box
        // and carries on with the login.
        agree()
        loggedIn(activity)
        assertTrue(activity.v<CheckBox>(R.id.cb_protocol).isChecked)
        // zuke02 is user 10002 in the backend.
        assertEquals("10002", userCache.getString("user_id"))
    }

    @Test
    fun passwordLoginShowsTheServersRefusalAndTakesTheCaptchaWhenSwitchedOn() {
        val activity = login(accountMode = true)
        activity.click(R.id.cb_protocol)
        activity.type(R.id.et_account, "zuke02")
        activity.type(R.id.et_pwd, "wrong")
        activity.click(R.id.tv_login)
        toast("账号或密码错误")
        backend.table("login_config").first()["captcha"] = true
        activity.type(R.id.et_pwd, "abc123")
        activity.click(R.id.tv_login)
        // With captcha on, the login is refused until the app cache's captcha switch is also set,
        // after which the same tap logs in.
        toast("请完成安全验证")
        assertFalse(activity.isFinishing)
        appCache.put("app_tencent_captcha_switch", true)
        activity.click(R.id.tv_login)
        loggedIn(activity)
    }

    @Test
    fun switchModesForgetPasswordAndClose() {
        val activity = login()
        val toggle = activity.v<TextView>(R.id.text_common_login)
        assertEquals("账号登录", toggle.text.toString())
        toggle.performClick()
        idle()
        // The toggle switches between the two forms, and its text names the other one.
        assertEquals("手机号登录", toggle.text.toString())
        activity.click(R.id.tv_forget_pwd)
        // The forgot-password link opens the reset page.
        assertEquals(LoginPwdResetActivity::class.java.name, started().component!!.className)
        toggle.performClick()
        idle()
        assertEquals("账号登录", toggle.text.toString())
        assertTrue(activity.v<View>(R.id.et_phone).isShown)
        activity.click(R.id.image_close_activity)
        // Close finishes the screen when it is on the first step.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun qqLogin() {
        installed("com.tencent.mobileqq")
        val activity = login()
        activity.click(R.id.text_login_qq)
        agree()
        loggedIn(activity)
    }

    @Test
    fun weChatLogin() {
        installed("com.tencent.mm")
        val activity = login()
        activity.click(R.id.text_login_wx)
        agree()
        // WeChat's answer arrives only after the agreement is accepted.
        weChatAnswers("wx-code-1")
        loggedIn(activity)
        // A user row now links this code to the saved token.
        assertNotNull(backend.table("users").find { it["_wx"] == "wx-code-1" && it["_token"] == userCache.getString("user_token") })
    }

    @Test
    fun weChatUserWhoMustBindAPhoneBindsItThenTheHeldLoginGoesOn() {
        // wx18 has no phone and _bind_phone set to 1, so a WeChat login as wx18 has to bind a
        // phone first.
        backend.table("users").add(mutableMapOf("id" to "wx18", "jkx_userphone" to "", "_wx" to "wx-bind-18", "_bind_phone" to 1))
        installed("com.tencent.mm")
        val activity = login()
        activity.click(R.id.text_login_wx)
        agree()
        weChatAnswers("wx-bind-18")
        val next = started()
        // The bind page opens with isMustBind set.
        assertTrue(next.getBooleanExtra("isMustBind", false))
        val bind = start<BindPhoneForThirdActivity>(next)
        bind.type(R.id.et_phone, "138 0000 1818")
        bind.click(R.id.tv_send_code)
        until { !bind.v<TextView>(R.id.tv_send_code).isEnabled }
        val code = backend.table("sms_codes").first { it["mobile"] == "13800001818" }["code"] as String
        // A wrong code: one more than the real one, modulo 1,000,000 and padded to six digits,
        // e.g. 123456 becomes 123457 and 999999 becomes 000000.
        bind.type(R.id.et_code, "%06d".format((code.toInt() + 1) % 1_000_000))
        bind.click(R.id.tv_bind)
        toast("验证码错误")
        assertFalse(bind.isFinishing)
        bind.type(R.id.et_code, code)
        bind.click(R.id.tv_bind)
        until { bind.isFinishing }
        // Binding alone does not log in; the login screen has to get the page's result first.
        assertFalse(userCache.getBoolean("user_login_state"))
        // The login screen gets the page's result, as the system hands it back.
        shadowOf(activity).receiveResult(next, shadowOf(bind).resultCode, shadowOf(bind).resultIntent)
        loggedIn(activity)
        assertEquals("13800001818", userCache.getString("user_phone"))
        // Binding clears the user's _bind_phone flag on the server.
        assertNull(backend.table("users").first { it["id"] == "wx18" }["_bind_phone"])
    }

    @Test
    fun heldLoginGoesOnAfterTheFaceCheck() {
        val activity = login(accountMode = true)
        activity.click(R.id.cb_protocol)
        activity.type(R.id.et_account, "zuke03")
        activity.type(R.id.et_pwd, "abc123")
        activity.click(R.id.tv_login)
        // zuke03's login is held for a face check, which receives the verify id and the name from
        // the server.
        val face = started()
        assertEquals(LivenessActivity::class.java.name, face.component!!.className)
        assertEquals("fv-10003", face.getStringExtra("verify_id"))
        assertEquals("张三", face.getStringExtra("userName"))
        // Even a cancelled result from the face page lets the held login finish.
        shadowOf(activity).receiveResult(face, Activity.RESULT_CANCELED, null)
        loggedIn(activity)
        assertEquals("10003", userCache.getString("user_id"))
    }

    @Test
    fun expiredLoginClearsTheUserAndOpensLoginOnce() {
        // Puts the token expired on the device, so the server's next answer reports the login as
        // expired.
        logInOnDevice("expired")
        val orders = Robolectric.buildActivity(OrderListActivity::class.java, routed("native://order_list")).setup()
        toast("登录已失效，请重新登录")
        assertFalse(userCache.getBoolean("user_login_state"))
        assertEquals("", userCache.getString("user_token"))
        assertEquals(false, loginState)
        val login = started()
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        // The login screen is started as a new task.
        assertTrue(login.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        // Pausing and resuming makes the orders screen ask again, which gives a second toast, yet
        // no second login screen opens.
        orders.pause().resume()
        until { ShadowToast.shownToastCount() == 2 }
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
