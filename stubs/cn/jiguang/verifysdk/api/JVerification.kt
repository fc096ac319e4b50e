// Stand-in for JiGuang's one-tap carrier login SDK (a sign-in service, not served): no carrier page is shown; loginAuth answers through its listener with a fresh login token.
package cn.jiguang.verifysdk.api

import android.content.Context
import android.view.View
import android.widget.Toast
import java.util.UUID

fun interface VerifyListener {
    fun onResult(code: Int, content: String, operator: String)
}

fun interface JVerifyUIClickCallback {
    fun onClicked(context: Context, view: View?)
}

class PrivacyBean(val name: String, val url: String, val separator: String)

/** The look of the carrier login page; the stand-in shows no page, so the settings are not kept. */
class JVerifyUIConfig private constructor() {

    class Builder {
        fun setNavHidden(hidden: Boolean) = this
        fun setLogoHidden(hidden: Boolean) = this
        fun setLogoOffsetY(offsetY: Int) = this
        fun setNumberSize(size: Int) = this
        fun setNumberColor(color: Int) = this
        fun setNumberTextBold(bold: Boolean) = this
        fun setNumFieldOffsetY(offsetY: Int) = this
        fun setStatusBarDarkMode(dark: Boolean) = this
        fun setStatusBarTransparent(transparent: Boolean) = this
        fun setLogBtnText(text: String) = this
        fun setLogBtnTextColor(color: Int) = this
        fun setLogBtnTextSize(size: Int) = this
        fun setLogBtnOffsetY(offsetY: Int) = this
        fun setLogBtnImgPath(path: String) = this
        fun setLogBtnHeight(height: Int) = this
        fun setLogBtnWidth(width: Int) = this
        fun setSloganOffsetY(offsetY: Int) = this
        fun setSloganTextSize(size: Int) = this
        fun setSloganTextColor(color: Int) = this
        fun setUncheckedImgPath(path: String) = this
        fun setCheckedImgPath(path: String) = this
        fun setAppPrivacyColor(baseColor: Int, linkColor: Int) = this
        fun setPrivacyText(prefix: String, suffix: String) = this
        fun setPrivacyNameAndUrlBeanList(list: List<PrivacyBean>) = this
        fun setPrivacyOffsetX(offsetX: Int) = this
        fun setPrivacyTopOffsetY(offsetY: Int) = this
        fun setPrivacyCheckboxSize(size: Int) = this
        fun setPrivacyTextSize(size: Int) = this
        fun enableHintToast(enable: Boolean, toast: Toast?) = this
        fun setPrivacyState(checked: Boolean) = this
        fun setPrivacyStatusBarDarkMode(dark: Boolean) = this
        fun setPrivacyCheckboxInCenter(inCenter: Boolean) = this
        fun setPrivacyTextCenterGravity(center: Boolean) = this
        fun setPrivacyNavColor(color: Int) = this
        fun setPrivacyNavTitleTextColor(color: Int) = this
        fun setPrivacyNavTitleTextSize(size: Int) = this
        fun setPrivacyNavTitleTextBold(bold: Boolean) = this
        fun setPrivacyNavReturnBtn(view: View) = this
        fun setPrivacyStatusBarTransparent(transparent: Boolean) = this
        fun addCustomView(view: View, finishFlag: Boolean, callback: JVerifyUIClickCallback?) = this
        fun build() = JVerifyUIConfig()
    }
}

object JVerificationInterface {

    /** The code loginAuth reports when a login token was fetched. */
    private const val LOGIN_SUCCESS = 6000

    @JvmStatic
    fun setCustomUIWithConfig(config: JVerifyUIConfig) {
    }

    /** Answers at once with a new token, which the app hands to its own server. */
    @JvmStatic
    fun loginAuth(context: Context, autoFinish: Boolean, listener: VerifyListener) {
        listener.onResult(LOGIN_SUCCESS, UUID.randomUUID().toString(), "CM")
    }

    @JvmStatic
    fun dismissLoginAuthActivity() {
    }
}
