/*
 * Subclasses supply only buildUiConfig. onCreate sets the page source, subscribes to
 * continueLoginEvent and then calls applyPageDefaults, which opens the carrier page; that page's
 * token callback calls LoginVM.login. When LoginVM says the login can go on, the observer passes
 * the held response to handleLoginSuccess, which finishes this activity. onDestroy closes the
 * carrier page so it does not outlive its host.
 */
package com.bz.zh.ui.login

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import cn.jiguang.verifysdk.api.JVerificationInterface
import cn.jiguang.verifysdk.api.JVerifyUIConfig
import com.bz.zh.constant.LoginWay
import com.bz.zh.extension.lazyStringExtra

/**
 * Host of the carrier's one-tap login page: it hands the page's look to the SDK, opens the page,
 * and logs in on the server with the login token the page answers with. Leaving the page closes
 * this one too.
 */
abstract class JVAuthParentActivity : AppCompatActivity() {

    protected val pageSource by lazyStringExtra("pageSource")

    private val vm by viewModels<LoginVM>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vm.setPageSource(pageSource)
        // Fires once submit needs no face check; a missing held response does nothing.
        vm.continueLoginEvent().observe(this) {
            vm.loginResponse()?.let { response -> vm.handleLoginSuccess(this, response) }
        }
        // Fixed arguments: the manifest's theme, portrait, and the carrier page opened at once;
        // subclasses may override applyPageDefaults.
        applyPageDefaults(isAuthPage = true, isPortrait = true, themeId = 0)
    }

    override fun onDestroy() {
        // Closes the carrier's page before this host goes.
        JVerificationInterface.dismissLoginAuthActivity()
        super.onDestroy()
    }

    /**
     * Applies [themeId] (0 keeps the manifest's), locks portrait when [isPortrait], and opens the
     * carrier's page at once when [isAuthPage].
     */
    open fun applyPageDefaults(isAuthPage: Boolean, isPortrait: Boolean, themeId: Int) {
        if (themeId != 0) setTheme(themeId)
        if (isPortrait) requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        if (isAuthPage) openAuthPage()
    }

    abstract fun buildUiConfig(): JVerifyUIConfig

    /** Closes this page; false closes it without the exit animation. */
    fun finishAuthActivity(animate: Boolean) {
        finish()
        // Must follow finish, where it replaces the transition of that close; (0, 0) means none.
        if (!animate) overridePendingTransition(0, 0)
    }

    /** The hint the carrier's page shows when its button is tapped before the privacy box is ticked. */
    fun privacyHintToast(): Toast = Toast.makeText(this, "请先阅读并勾选服务协议和隐私政策", Toast.LENGTH_SHORT)

    private fun openAuthPage() {
        // The config is set before loginAuth so the page opens with this look.
        JVerificationInterface.setCustomUIWithConfig(buildUiConfig())
        JVerificationInterface.loginAuth(this, false) { code, content, _ ->
            if (code != LOGIN_TOKEN_OK) {
                finish()
                return@loginAuth
            }
            // content is the login token; ACCOUNTPWD sends it to loginNew, and submit then decides
            // on the face check.
            vm.login(this, LoginWay.ACCOUNTPWD, hashMapOf("loginToken" to content, "login_code" to 1, "device_type" to "6"))
        }
    }

    private companion object {
        const val LOGIN_TOKEN_OK = 6000
    }
}
