/*
 * Configures the one-tap phone-number login page shown through JVerificationInterface, on top of
 * JVAuthParentActivity. buildUiConfig fills a JVerifyUIConfig.Builder with the SDK's own widgets
 * (number, slogan, login button, privacy line and privacy page), then adds three custom views: a
 * title, an "other phone number" button and a top bar. Each custom exit path ends the auth page
 * with finishAuthActivity(true) and then JVerificationInterface.dismissLoginAuthActivity().
 * pageSource, finishAuthActivity and privacyHintToast come from the parent class.
 */
package com.bz.zh.ui.login

import android.content.Intent
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import cn.jiguang.verifysdk.api.JVerificationInterface
import cn.jiguang.verifysdk.api.JVerifyUIConfig
import cn.jiguang.verifysdk.api.PrivacyBean
import com.bz.zh.R
import com.bz.zh.extension.ViewUtils

class JVAuthActivity : JVAuthParentActivity() {



    override fun applyPageDefaults(
        isAuthPage: Boolean,
        isPortrait: Boolean,
        themeId: Int
    ) {
        // Whatever flags the caller passes, the parent always gets isAuthPage = true and
        // isPortrait = true; only themeId is passed through unchanged.
        super.applyPageDefaults(true, true, themeId)
    }


    /**
     * Every setter and addCustomView call acts on the same builder, and build() runs only at the
     * end, so every view added here is included in the returned config.
     */
    override fun buildUiConfig(): JVerifyUIConfig {
        val uiConfig = JVerifyUIConfig.Builder()

        // This view is not shown on the main auth page; it is handed to setPrivacyNavReturnBtn
        // below as the back button of the privacy-policy page, placed 10dp from the left and 12dp
        // from the top.
        val backBtn = ImageView(this)
        backBtn.setImageResource(R.drawable.bar_icon_back_black)
        val backBtnLp = RelativeLayout.LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        ).apply {
            addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE)
            addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE)
            leftMargin = ViewUtils.dpToPx(this@JVAuthActivity, 10F)
            topMargin = ViewUtils.dpToPx(this@JVAuthActivity, 12F)
        }
        backBtn.layoutParams = backBtnLp



        // Hides the SDK's nav bar and logo, so setLogoOffsetY has no visible effect. The numeric
        // offsets stack the number (193), slogan (237) and login button (288, 45 tall). The custom
        // title (154dp) and other-number button (348dp) fit between them, and the privacy line
        // comes last (422). The privacy line lists two agreements, each with the separator " 和 ".
        // Its checkbox starts unchecked, and the hint toast from privacyHintToast() is enabled for
        // taps made while it is still unchecked.
        uiConfig.setNavHidden(true)
                .setLogoHidden(true)
                .setNumberSize(30)
                .setNumberColor(ViewUtils.getColorCompat(this, R.color.color33333))
                .setNumberTextBold(true)
                .setNumFieldOffsetY(193)

                .setStatusBarDarkMode(false)
                .setStatusBarTransparent(true)

                // 登录按钮
                .setLogBtnText("一键登录")
                .setLogBtnTextColor(ViewUtils.getColorCompat(this, R.color.color_jv_auth_btn_text))
                .setLogBtnTextSize(15)
                .setLogBtnOffsetY(288)
                .setLogBtnImgPath("jv_login_btn_bg")
                .setLogBtnHeight(45)
                .setLogBtnWidth(320)
                .setSloganOffsetY(237)
                .setSloganTextSize(11)
                .setSloganTextColor(ViewUtils.getColorCompat(this, R.color.color_df_gray_level1))


                .setLogoOffsetY(46)

                .setUncheckedImgPath("icon_unchecked")
                .setCheckedImgPath("icon_checked_login")
                .setAppPrivacyColor(
                    ViewUtils.getColorCompat(this, R.color.color_df_gray_level1),
                    ViewUtils.getColorCompat(this, R.color.color_jv_auth_privacy)
                )
                .setPrivacyText("我已阅读并同意", " ")
                .setPrivacyNameAndUrlBeanList(
                    listOf(
                        PrivacyBean(
                            ViewUtils.getString(this, R.string.jauth_protocol_name),
                            ViewUtils.getString(this, R.string.platform_server_protocol),
                            " 和 "
                        ),
                        PrivacyBean(
                            "隐私政策",
                            ViewUtils.getString(this, R.string.user_privacy_protocol),
                            " 和 "
                        )
                    )
                )
                .setPrivacyOffsetX(28)
                .setPrivacyTopOffsetY(422)
                .setPrivacyCheckboxSize(12)
                .setPrivacyTextSize(11)
                .enableHintToast(true, privacyHintToast())
                // 默认未勾选
                .setPrivacyState(false)
                .setPrivacyStatusBarDarkMode(true)
                .setPrivacyCheckboxInCenter(false)
                .setPrivacyTextCenterGravity(false)

                .setPrivacyNavColor(ViewUtils.getColorCompat(this, R.color.color_df_white))
                .setPrivacyNavTitleTextColor(ViewUtils.getColorCompat(this, R.color.color_df_text))
                .setPrivacyNavTitleTextSize(18)
                .setPrivacyNavTitleTextBold(true)

                .setPrivacyNavReturnBtn(backBtn)
                .setPrivacyStatusBarTransparent(true)

        // The run blocks give each group of views its own scope, so the name tvOtherLoginWay can
        // be declared again in the second block.
        run {
            val tvExtremeTitle = TextView(this)
            tvExtremeTitle.text = "一键极速登录"
            tvExtremeTitle.setTextColor(ViewUtils.getColorCompat(this, R.color.color33333))
            tvExtremeTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16F)
            val lpTvExtremeTitle = RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
            ).apply {
                addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE)
                addRule(RelativeLayout.CENTER_HORIZONTAL)
                // Horizontally centered title, 154dp below the top of the page.
                topMargin = ViewUtils.dpToPx(this@JVAuthActivity, 154F)
            }
            tvExtremeTitle.layoutParams = lpTvExtremeTitle

            val tvOtherLoginWay = TextView(this)
            tvOtherLoginWay.text = "其它手机号登录"
            tvOtherLoginWay.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            tvOtherLoginWay.setTextColor(ViewUtils.getColorCompat(this, R.color.color33333))
            tvOtherLoginWay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15F)
            tvOtherLoginWay.gravity = Gravity.CENTER
            // This size of 320 x 45 dp matches the SDK login button (setLogBtnWidth 320,
            // setLogBtnHeight 45), so the two buttons line up as a pair.
            val lpTvOtherLoginWay = RelativeLayout.LayoutParams(
                ViewUtils.dpToPx(this, 320F),
                ViewUtils.dpToPx(this, 45F),
            ).apply {
                addRule(RelativeLayout.ALIGN_PARENT_TOP)
                addRule(RelativeLayout.ALIGN_BASELINE)
                addRule(RelativeLayout.CENTER_HORIZONTAL)
                topMargin = ViewUtils.dpToPx(this@JVAuthActivity, 348F)
            }
            tvOtherLoginWay.setBackgroundResource(R.drawable.jv_avth_ohter_login_way_bg)
            tvOtherLoginWay.layoutParams = lpTvOtherLoginWay

            // The title is only decoration, so it gets a null click callback.
            uiConfig.addCustomView(tvExtremeTitle, false, null)
            // This handler starts LoginActivity, forwarding pageSource, before it closes the auth
            // page. Keep the finish and dismiss calls, or the auth page stays behind the new
            // screen.
            uiConfig.addCustomView(tvOtherLoginWay, false) { _, view: View? ->
                // 其它登录方式
                val intent = Intent(this, LoginActivity::class.java)
                intent.putExtra("pageSource", pageSource)
                startActivity(intent)
                finishAuthActivity(true)
                JVerificationInterface.dismissLoginAuthActivity()
            }



        }


        // Builds the top row. It has a close icon on the left and an "账号登录" link on the right.
        run {
            val tvOtherLoginWay = TextView(this)
            tvOtherLoginWay.text = "账号登录"
            tvOtherLoginWay.setTextColor(ViewUtils.getColorCompat(this, R.color.color33333))
            tvOtherLoginWay.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            tvOtherLoginWay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14F)
            // Unlike the other-number button, this handler closes the auth page first and then
            // starts LoginActivity. It also sets is_show_id_login to true so that LoginActivity
            // can tell this entry apart from the other-number path.
            tvOtherLoginWay.setOnClickListener {
                finishAuthActivity(true)
                JVerificationInterface.dismissLoginAuthActivity()
                // 其它登录方式
                val intent = Intent(this, LoginActivity::class.java)
                intent.putExtra("pageSource", pageSource)
                intent.putExtra("is_show_id_login",true)
                startActivity(intent)
            }
            val lpTvOtherLoginWay = RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT,
            ).apply {
                // 右侧
                addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                addRule(RelativeLayout.CENTER_VERTICAL)
            }
            // 右侧对齐
            tvOtherLoginWay.layoutParams = lpTvOtherLoginWay

            val closeImg = ImageView(this)


            closeImg.setImageResource(R.mipmap.icon_close)
            // Close only ends the auth flow; it opens no other screen.
            closeImg.setOnClickListener {
                finishAuthActivity(true)
                JVerificationInterface.dismissLoginAuthActivity()
            }

            val closeImgParams = RelativeLayout.LayoutParams(ViewUtils.dpToPx(this, 26F), ViewUtils.dpToPx(this, 26F))
            // The image has no horizontal rule, so it stays at the container's left edge while the
            // text is pinned right.
            closeImgParams.addRule(RelativeLayout.CENTER_VERTICAL)
            closeImg.setLayoutParams(closeImgParams)


            // The row is 44dp tall and fills the width. Its padding is 14dp on the left, top and
            // right and 0 at the bottom, so the icon and the link sit 14dp in from each side.
            val view = RelativeLayout(this)
            view.addView(closeImg)
            view.addView(tvOtherLoginWay)
            view.gravity = Gravity.CENTER_VERTICAL
            view.setPadding(ViewUtils.dpToPx(this, 14F), ViewUtils.dpToPx(this, 14F), ViewUtils.dpToPx(this, 14F), 0)
            val viewParams = RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    ViewUtils.dpToPx(this, 44F))
            view.layoutParams = viewParams


            // The row is registered with a null callback because its two children handle their own
            // clicks.
            uiConfig.addCustomView(view, false, null)
        }

        // Must run after all addCustomView calls, since views added after build() would not be
        // part of the returned config.
        return uiConfig.build()
    }
}
