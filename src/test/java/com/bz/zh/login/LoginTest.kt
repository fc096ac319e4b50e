package com.bz.zh.login

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import com.app.util.UriRouter
import com.bz.zh.R
import com.bz.zh.backend
import com.bz.zh.extension.appCache
import com.bz.zh.extension.userCache
import com.bz.zh.root
import com.bz.zh.ui.login.JVAuthActivity
import com.bz.zh.ui.login.LoginActivity
import com.bz.zh.ui.login.LoginPwdResetActivity
import com.bz.zh.viewWithText
import com.bz.zh.waitUntil
import com.bz.zh.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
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

@RunWith(RobolectricTestRunner::class)
class LoginTest {

    @Before
    fun setUp() {
        backend
        userCache.clear()
        appCache.clear()
    }

    private fun <T : Activity> start(intent: Intent): T {
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup().get()
    }

    private fun login(accountMode: Boolean = false): LoginActivity =
        start(Intent(ApplicationProvider.getApplicationContext(), LoginActivity::class.java).putExtra("is_show_id_login", accountMode))

    private fun loggedIn(activity: Activity) {
        waitUntil { activity.isFinishing }
        assertTrue(userCache.getBoolean("user_login_state"))
    }

    private fun <T : View> Activity.v(id: Int): T = findViewById<T>(id)!!

    private fun Activity.type(id: Int, text: String) = v<EditText>(id).setText(text)

    /** The one-tap page that the router opens for a login-gated link while logged out. */
    private fun oneTapPage(): Pair<JVAuthActivity, View> {
        val host = Robolectric.buildActivity(LoginPwdResetActivity::class.java).setup().get()
        UriRouter.handleUri(host, "native://login", loginPageSource = "test")
        val page = start<JVAuthActivity>(shadowOf(host).nextStartedActivity)
        return page to ShadowDialog.getLatestDialog().window!!.decorView
    }

    @Test
    fun oneTapLogsInWithTheCarrierNumber() {
        val (page, dialog) = oneTapPage()
        viewWithText(dialog, "一键登录")!!.performClick()
        assertFalse(page.isFinishing)
        viewWithText(dialog, "我已阅读并同意服务协议和隐私政策")!!.performClick()
        viewWithText(dialog, "一键登录")!!.performClick()
        loggedIn(page)
        assertEquals(backend.table("users").first { it["jkx_userphone"] == "13800000000" }["_token"], userCache.getString("user_token"))
    }

    @Test
    fun oneTapOtherWaysOpenLoginInTheirMode() {
        var (page, dialog) = oneTapPage()
        viewWithText(dialog, "其它手机号登录")!!.performClick()
        var next = shadowOf(page).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, next.component!!.className)
        assertFalse(next.getBooleanExtra("is_show_id_login", false))
        assertEquals("test", next.getStringExtra("pageSource"))
        assertTrue(page.isFinishing)
        oneTapPage().let { page = it.first; dialog = it.second }
        viewWithText(dialog, "账号登录")!!.performClick()
        next = shadowOf(page).nextStartedActivity
        assertTrue(next.getBooleanExtra("is_show_id_login", false))
    }

    @Test
    fun smsCodeLogsIn() {
        val activity = login()
        activity.type(R.id.et_phone, "138 0000 1111")
        activity.v<View>(R.id.tv_send_code).performClick()
        val countDown = activity.v<android.widget.TextView>(R.id.text_code_count_down)
        waitUntil { countDown.isShown && !countDown.isEnabled }
        assertTrue(countDown.text.toString().endsWith("秒后重新发送"))
        val code = activity.v<EditText>(R.id.et_code)
        code.onEditorAction(EditorInfo.IME_ACTION_DONE)
        waitUntil { ShadowToast.getTextOfLatestToast() == "验证码不能为空" }
        activity.v<View>(R.id.image_close_activity).performClick()
        assertTrue(activity.v<View>(R.id.et_phone).isShown)
        assertFalse(activity.isFinishing)
        activity.v<View>(R.id.tv_send_code).performClick()
        waitUntil { code.isShown }
        code.setText(backend.table("sms_codes").first { it["mobile"] == "13800001111" }["code"] as String)
        code.onEditorAction(EditorInfo.IME_ACTION_DONE)
        loggedIn(activity)
    }

    @Test
    fun passwordLoginAsksForTheAgreementFirst() {
        val activity = login(accountMode = true)
        val button = activity.v<View>(R.id.tv_login)
        assertFalse(button.isEnabled)
        activity.type(R.id.et_account, "zuke02")
        assertFalse(button.isEnabled)
        activity.type(R.id.et_pwd, "abc123")
        assertTrue(button.isEnabled)
        button.performClick()
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        viewWithText(ShadowDialog.getLatestDialog().window!!.decorView, "同意")!!.performClick()
        loggedIn(activity)
        assertTrue(activity.v<CheckBox>(R.id.cb_protocol).isChecked)
    }

    @Test
    fun qqLogin() {
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>().packageManager)
            .installPackage(PackageInfo().apply { packageName = "com.tencent.mobileqq" })
        val activity = login()
        activity.v<View>(R.id.text_login_qq).performClick()
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        viewWithText(ShadowDialog.getLatestDialog().window!!.decorView, "同意")!!.performClick()
        loggedIn(activity)
    }

    @Test
    fun weChatLogin() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mm" })
        val activity = login()
        activity.vm.setProtocolChecked(true)
        activity.v<View>(R.id.text_login_wx).performClick()
        // WeChat answers the app's entry page with a grant code.
        val resp = Bundle().also { SendAuth.Resp().apply { code = "wx-code-1" }.toBundle(it) }
        resp.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG)
        MMessageActV2.send(app, MMessageActV2.Args().apply { targetPkgName = app.packageName; bundle = resp })
        start<WXEntryActivity>(generateSequence { shadowOf(app).nextStartedActivity }.first { it.component?.className == WXEntryActivity::class.java.name })
        loggedIn(activity)
        assertNotNull(backend.table("users").find { it["_wx"] == "wx-code-1" })
    }
}
