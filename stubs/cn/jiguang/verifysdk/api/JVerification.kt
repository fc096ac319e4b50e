// Stand-in for JiGuang's one-tap carrier login SDK (a sign-in service, not served): loginAuth shows a plain page with the app's own views, a privacy box and the login button, which answers through the listener with a fresh login token.
package cn.jiguang.verifysdk.api

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast
import java.util.UUID

fun interface VerifyListener {
    fun onResult(code: Int, content: String, operator: String)
}

fun interface JVerifyUIClickCallback {
    fun onClicked(context: Context, view: View?)
}

class PrivacyBean(val name: String, val url: String, val separator: String)

/** The look of the carrier login page; the stand-in keeps what its plain page shows. */
class JVerifyUIConfig private constructor(
    val logBtnText: String,
    val privacyChecked: Boolean,
    val hintToast: Toast?,
    val customViews: List<Triple<View, Boolean, JVerifyUIClickCallback?>>,
) {

    class Builder {
        private var logBtnText = ""
        private var privacyChecked = false
        private var hintToast: Toast? = null
        private val customViews = mutableListOf<Triple<View, Boolean, JVerifyUIClickCallback?>>()

        fun setNavHidden(hidden: Boolean) = this
        fun setLogoHidden(hidden: Boolean) = this
        fun setLogoOffsetY(offsetY: Int) = this
        fun setNumberSize(size: Int) = this
        fun setNumberColor(color: Int) = this
        fun setNumberTextBold(bold: Boolean) = this
        fun setNumFieldOffsetY(offsetY: Int) = this
        fun setStatusBarDarkMode(dark: Boolean) = this
        fun setStatusBarTransparent(transparent: Boolean) = this
        fun setLogBtnText(text: String) = apply { logBtnText = text }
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
        fun enableHintToast(enable: Boolean, toast: Toast?) = apply { hintToast = toast.takeIf { enable } }
        fun setPrivacyState(checked: Boolean) = apply { privacyChecked = checked }
        fun setPrivacyStatusBarDarkMode(dark: Boolean) = this
        fun setPrivacyCheckboxInCenter(inCenter: Boolean) = this
        fun setPrivacyTextCenterGravity(center: Boolean) = this
        fun setPrivacyNavColor(color: Int) = this
        fun setPrivacyNavTitleTextColor(color: Int) = this
        fun setPrivacyNavTitleTextSize(size: Int) = this
        fun setPrivacyNavTitleTextBold(bold: Boolean) = this
        fun setPrivacyNavReturnBtn(view: View) = this
        fun setPrivacyStatusBarTransparent(transparent: Boolean) = this
        fun addCustomView(view: View, finishFlag: Boolean, callback: JVerifyUIClickCallback?) =
            apply { customViews += Triple(view, finishFlag, callback) }
        fun build() = JVerifyUIConfig(logBtnText, privacyChecked, hintToast, customViews)
    }
}

object JVerificationInterface {

    /** The code loginAuth reports when a login token was fetched. */
    private const val LOGIN_SUCCESS = 6000

    /** The code loginAuth reports when the user leaves the page. */
    private const val LOGIN_CANCEL = 6002

    private var config: JVerifyUIConfig? = null
    private var page: Dialog? = null

    @JvmStatic
    fun setCustomUIWithConfig(config: JVerifyUIConfig) {
        this.config = config
    }

    /**
     * Shows the login page over [context]. Its button answers with a new token, which the app
     * hands to its own server, once the privacy box is ticked; leaving the page answers cancel.
     */
    @JvmStatic
    fun loginAuth(context: Context, autoFinish: Boolean, listener: VerifyListener) {
        val ui = config ?: JVerifyUIConfig.Builder().build()
        val root = RelativeLayout(context)
        // The box always shows this fixed text with no links. The SDK builds the text from
        // setPrivacyText and the PrivacyBean names, each linked to its url.
        val privacy = CheckBox(context).apply { text = "我已阅读并同意服务协议和隐私政策"; isChecked = ui.privacyChecked }
        val loginButton = Button(context).apply {
            text = ui.logBtnText
            setOnClickListener {
                if (!privacy.isChecked) {
                    ui.hintToast?.show()
                    return@setOnClickListener
                }
                if (autoFinish) dismissLoginAuthActivity()
                // This answer never fails and always names CM. The SDK gets the token from the
                // carrier, can fail with its own code, and reports the SIM's real carrier (CM, CU
                // or CT).
                listener.onResult(LOGIN_SUCCESS, UUID.randomUUID().toString(), "CM")
            }
        }
        val column = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            addView(loginButton)
            addView(privacy)
        }
        root.addView(column, RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            .apply { addRule(RelativeLayout.CENTER_IN_PARENT) })
        for ((view, finishFlag, callback) in ui.customViews) {
            (view.parent as? ViewGroup)?.removeView(view)
            root.addView(view)
            if (callback != null) view.setOnClickListener {
                callback.onClicked(context, it)
                if (finishFlag) dismissLoginAuthActivity()
            }
        }
        // A full-screen Dialog stands in for the SDK's own login activity, so
        // dismissLoginAuthActivity here closes this dialog rather than an activity.
        page = Dialog(context, android.R.style.Theme_Light_NoTitleBar_Fullscreen).apply {
            setContentView(root)
            setOnCancelListener { listener.onResult(LOGIN_CANCEL, "用户取消", "") }
            show()
        }
    }

    @JvmStatic
    fun dismissLoginAuthActivity() {
        page?.dismiss()
        page = null
    }
}
