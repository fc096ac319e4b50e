/*
 * Runs the login screen. One container holds either the SMS login fragment or the account/password
 * fragment, and the top-right toggle swaps them while isSmsLogin records the current mode. QQ and
 * WeChat logins first pass a privacy-consent gate, then an account-status check in the view model,
 * then SocialAuthLoginHelper. The helper's callback, or a QQ web ticket posted on LiveEventBus,
 * feeds vm.thirdLogin. The view model answers with events that ask for phone binding, face
 * verification or plain continuation, and each path ends by passing the view model's held login
 * response to handleLoginSuccess.
 */
package com.bz.zh.ui.login

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.annotation.DrawableRes
import androidx.core.os.bundleOf
import cn.thinkingdata.android.aop.ThinkingDataAutoTrackHelper
import com.bz.zh.R
import com.bz.zh.base.BaseAppCompatActivity
import com.bz.zh.constant.LoginWay
import com.bz.zh.databinding.ActivityLoginBinding
import com.bz.zh.extension.LazyClickListener
import com.bz.zh.extension.lazyBooleanExtra
import com.bz.zh.extension.lazyStringExtra
import com.bz.zh.extension.showToastIfNotEmpty
import com.bz.zh.extension.stringOrDefault
import com.bz.zh.net.Api
import com.bz.zh.social.SocialAuthLoginHelper
import com.bz.zh.ui.personinfo.AccountAppealActivity
import com.bz.zh.ui.personinfo.BindPhoneForThirdActivity
import com.bz.zh.ui.personinfo.LivenessActivity
import com.bz.zh.ui.personinfo.PrivacyAgreeDialog
import com.bz.zh.vo.FaceVerifyVO
import com.bz.zh.vo.ThirdLoginVO
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * desc:登录页
 */
class LoginActivity :
    BaseAppCompatActivity<ActivityLoginBinding>(ActivityLoginBinding::inflate),
    LazyClickListener {

    /**
     * Shared view model that holds the login response. The bind-phone, liveness and continue paths
     * all finish with that response and do nothing while it is null.
     */
    val vm by viewModels<LoginVM>()

    /**
     * Read from the launching intent. True opens the account/password form first instead of the
     * SMS form.
     */
    private val showIdLogin by lazyBooleanExtra("is_show_id_login")

    /**
     * Forwarded to the view model in initView.
     */
    private val pageSource by lazyStringExtra(key = "pageSource")

    private val autoLogin by lazyBooleanExtra(key = "auto_login")

    /**
     * Intent extras that are passed as the "account" and "pwd" arguments each time the
     * account/password fragment is created.
     */
    private val account by lazyStringExtra(key = "account")

    private val pwd by lazyStringExtra(key = "pwd")


    /**
     * Created once and reused, so switching back to SMS mode puts the same instance into the
     * container. The account fragment is instead given by class and built anew on every replace.
     */
    val loginBySmsFragment by lazy {
        LoginBySmsFragment()
    }

    var isSmsLogin = true

    /**
     * A result code of 2000 from the bind-phone screen counts as success. loginResultEvent is
     * posted true and then the held response is finished as a login. Any other code leaves the
     * user on this screen.
     */
    private val bindPhoneLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == 2000) {
                val heldResponse = vm.loginResponse()
                if (heldResponse != null) {
                    loginResultEvent().postValue(true)
                    vm.handleLoginSuccess(this, heldResponse)
                }
            }
        }
    /**
     * Liveness result codes 0, 1001, 1002 and 1003 all finish the held login the same way a bound
     * phone does. Other codes leave the user here.
     */
    private val livenessLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            when (it.resultCode) {
                0, 1001, 1002, 1003 -> {
                    val heldResponse = vm.loginResponse()
                    if (heldResponse != null) {
                        loginResultEvent().postValue(true)
                        vm.handleLoginSuccess(this, heldResponse)
                    }
                }
            }
        }


    /**
     * Observers use this activity as their lifecycle owner. Auto-login is switched off and cleared
     * as pending before the first fragment is chosen.
     */
    override fun initEvent() {
        setupAuthListener()
        vm.loginPageEvent().observe(this) {
            showLoginPage(it)
        }
        vm.bindPhoneEvent().observe(this) {
            openBindPhone(it)
        }
        vm.faceVerifyEvent().observe(this) {
            openLiveness(it)
        }
        vm.continueLoginEvent().observe(this) {
            val heldResponse = vm.loginResponse()
            if (heldResponse != null) {
                loginResultEvent().postValue(true)
                vm.handleLoginSuccess(this, heldResponse)
            }
        }
        // The QQ web login page opened in doLogin returns its ticket on this bus key. The ticket
        // is sent to thirdLogin as a web ticket, not as an auth code.
        LiveEventBus.get("qq_web_m_login", String::class.java)
            .observe(this) { onQqTokenReceived(it) }
        vm.setAutoLogin(autoLogin = false)
        vm.setAutoLoginPending(false)
        // isSmsLogin must match the fragment shown, because the toggle in onLazyClick decides
        // which fragment to swap in from it. The toggle text always names the other mode.
        if (showIdLogin) {
            isSmsLogin = false
            binding.textCommonLogin.text = "手机号登录"
            switchBackIcon(R.drawable.bar_icon_back)
            vm.setAutoLogin(autoLogin = false)
            supportFragmentManager.beginTransaction().replace(
                R.id.fcv_login_container,
                LoginByAccountPwdFragment::class.java, bundleOf(
                    "account" to account,
                    "pwd" to pwd
                )
            ).commit()
        } else {
            isSmsLogin = true
            binding.textCommonLogin.text = "账号登录"
            switchBackIcon(R.drawable.bar_icon_back)
            vm.setAutoLogin(autoLogin = false)
            supportFragmentManager.beginTransaction()
                .replace(R.id.fcv_login_container, loginBySmsFragment).commit()
        }
    }

    /**
     * Close, mode toggle, QQ and WeChat all route to onLazyClick through this listener. The QQ and
     * WeChat views are looked up by id, so the !! throws if the layout lacks them.
     */
    override fun initView() {
        vm.setPageSource(pageSource)
        binding.imageCloseActivity.setOnClickListener(this)
        binding.textCommonLogin.setOnClickListener(this)
        findViewById<View>(R.id.text_login_qq)!!.setOnClickListener(this)
        findViewById<View>(R.id.text_login_wx)!!.setOnClickListener(this)
    }

    /**
     * Whatever visibility is requested, the base title bar stays hidden. The call passes true for
     * iconEnable and keeps the given height.
     */
    override fun setTitleBarVisible(
        isVisible: Boolean,
        iconEnable: Boolean,
        titleBarHeight: Int,
    ) {
        super.setTitleBarVisible(false, true, titleBarHeight)
    }

    /**
     * Every back press first posts un_login_close, which is true while the user is not logged in.
     * A lone SMS fragment on page 0, or a lone account fragment, finishes the activity. An SMS
     * fragment past its first page steps back one page instead, for example from page 1 to page 0,
     * and the back icon is reset.
     */
    override fun onBackPressed() {
        LiveEventBus.get<Boolean>("un_login_close").post(!isLoggedIn())
        val fragments = supportFragmentManager.fragments
        if (fragments.isEmpty()) {
            finish()
            return
        } else if (fragments.size == 1) {
            if (fragments[0] is LoginBySmsFragment) {
                if ((fragments[0] as LoginBySmsFragment).getDisplayedPage() == 0) {
                    finish()
                    return
                }
            } else if (fragments[0] is LoginByAccountPwdFragment) {
                finish()
            }
        }
        supportFragmentManager.fragments.forEach {
            if (it is LoginBySmsFragment && it.getDisplayedPage() > 0) {
                it.showPreviousPage()
                switchBackIcon(R.drawable.bar_icon_back)
                return
            }
        }
    }

    /**
     * Runs the base click handling, then reports the click to ThinkingData auto-tracking.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        ThinkingDataAutoTrackHelper.trackViewOnClick(v, "")
    }

    /**
     * Clears the helper's listener so later auth results are not delivered to this activity.
     */
    override fun onDestroy() {
        SocialAuthLoginHelper.setOnAuthLoginListener(null)
        super.onDestroy()
    }

    /**
     * Close behaves like the back key. The toggle picks the fragment from the current isSmsLogin
     * and only then inverts the flag. For example, in SMS mode a tap shows the account form, sets
     * the label to 手机号登录 and leaves isSmsLogin false.
     */
    override fun onLazyClick(view: View?) {
        when (view?.id) {
            R.id.image_close_activity -> onBackPressed() // 关闭当前页
            R.id.text_common_login -> {
                if (isSmsLogin) {
                    binding.textCommonLogin.text = "手机号登录"
                    switchBackIcon(R.drawable.bar_icon_back)
                    vm.setAutoLogin(autoLogin = false)
                    //显示账号登录
                    supportFragmentManager.beginTransaction().replace(
                        R.id.fcv_login_container,
                        LoginByAccountPwdFragment::class.java, bundleOf(
                            "account" to account,
                            "pwd" to pwd
                        )
                    ).commit()
                } else {
                    binding.textCommonLogin.text = "账号登录"
                    switchBackIcon(R.drawable.bar_icon_back)
                    vm.setAutoLogin(autoLogin = false)
                    supportFragmentManager.beginTransaction()
                        .replace(R.id.fcv_login_container, loginBySmsFragment).commit()
                }
                isSmsLogin = !isSmsLogin
            }
            R.id.text_login_qq -> startSocialLogin(LoginWay.QQLOGIN)
            R.id.text_login_wx -> startSocialLogin(LoginWay.WXLOGIN)
        }
    }

    /**
     * 切换返回按钮icon
     * @param iconRes Int
     * @param isRightText Boolean    true 隐藏右上角的登录方式切换
     */
    fun switchBackIcon(@DrawableRes iconRes: Int, isRightText: Boolean = false) {
        binding.imageCloseActivity.setImageResource(iconRes)
        binding.textCommonLogin.visibility = if (isRightText) View.GONE else View.VISIBLE
    }

    /**
     * Failures and cancels only show a toast, leaving the user on this screen to retry.
     */
    private fun setupAuthListener() {
        SocialAuthLoginHelper
            .setOnAuthLoginListener(object : SocialAuthLoginHelper.SocialLoginListener {
                // Only QQ and WeChat are handled. QQ sends its access token as the auth code. A
                // null token or code becomes the stringOrDefault value.
                override fun onLoginSuccess(loginWay: LoginWay, result: ThirdLoginVO) {
                    when (loginWay) {
                        LoginWay.QQLOGIN -> {
                            vm.thirdLogin(
                                this@LoginActivity, loginWay,
                                vm.buildThirdLoginParams(
                                    loginWay,
                                    qqAuthCode = result.access_token.stringOrDefault()
                                )
                            )
                        }

                        LoginWay.WXLOGIN -> {
                            vm.thirdLogin(
                                this@LoginActivity, loginWay,
                                vm.buildThirdLoginParams(
                                    loginWay,
                                    wechatAuthCode = result.wxAuthCode.stringOrDefault()
                                )
                            )
                        }

                        else -> {
                            showToastIfNotEmpty("登录方式有误")
                        }
                    }
                }

                override fun onLoginFailure(loginWay: LoginWay) {
                    showToastIfNotEmpty("登录失败")
                }

                override fun onAuthCancel(loginWay: LoginWay) {
                    showToastIfNotEmpty("登录取消")
                }
            })
    }

    private fun showLoginPage(isShowSms: Boolean) {
        if (isShowSms) {
            showSmsPage()
        } else {
            showAccountPage()
        }
    }

    private fun showSmsPage() {

    }

    private fun showAccountPage() {

    }

    /**
     * An isMustBind of 1 becomes a true extra, and any other value, including null, becomes false.
     * The token comes from the held login response and is null if none is held.
     */
    private fun openBindPhone(isMustBind: Int?) {
        bindPhoneLauncher.launch(
            Intent(
                this,
                BindPhoneForThirdActivity::class.java
            ).apply {
                putExtra("isMustBind", isMustBind == 1)
                putExtra("token", vm.loginResponse()?.data?.token)
            })
    }

    /**
     * The face check receives the verify id, the real name or an empty string, the held token,
     * type 3 and is_ignore true. Its result returns to livenessLauncher.
     */
    private fun openLiveness(verify: FaceVerifyVO) {
        livenessLauncher.launch(
            Intent(
                this,
                LivenessActivity::class.java
            ).apply {
                putExtra("verify_id", verify.verifyId)
                putExtra("userName", verify.rname.orEmpty())
                putExtra("userToken", vm.loginResponse()?.data?.token)
                putExtra("type", 3)
                putExtra("is_ignore", true)
            })
    }

    /**
     * The ticket is sent with the QQ login way so that the view model treats it as a QQ login.
     */
    private fun onQqTokenReceived(token: String) {
        vm.thirdLogin(
            this, LoginWay.QQLOGIN,
            vm.buildThirdLoginParams(LoginWay.QQLOGIN, qqWebTicket = token)
        )
    }

    /**
     * The result of checkAuthUphold picks the path. The message "wap_qq" opens the QQ web login in
     * a browser, and its ticket returns on qq_web_m_login. Any other non-empty message shows
     * AuthUpholdDialog with that message and the appeal data. An empty message starts the SDK
     * login.
     */
    private fun doLogin(way: LoginWay) {
        val authUpHoldResult = vm.checkAuthUphold(way)

        if (authUpHoldResult.msg == "wap_qq") {
            //wap版请求qq登录
            val uri =
                Uri.parse("${Api.webUrl}/m/login/qqlogin.html?appid=400100204")
            // If no app can handle ACTION_VIEW, the exception is caught and a toast asks the user
            // to install a browser.
            try {
                startActivity(Intent(Intent.ACTION_VIEW, uri))
            } catch (e: Exception) {
                showToastIfNotEmpty("请安装手机官方浏览器，方便QQ快捷登录")
                e.printStackTrace()
            }
        } else if (authUpHoldResult.msg.isNotEmpty()) {
            val fragment = AuthUpholdDialog.newInstance(authUpHoldResult.msg, authUpHoldResult.appeal)
            // Choosing appeal closes the dialog, opens the account appeal screen and finishes this
            // activity, so going back from the appeal does not return to login.
            fragment.setOnAppealListener {
                it.dismissDialog()
                startActivity(Intent(this, AccountAppealActivity::class.java))
                finish()
            }
            fragment.showDialog(supportFragmentManager)
        } else {
            SocialAuthLoginHelper.login(this, way)
        }
    }

    /**
     * QQ and WeChat logins start once the privacy terms are agreed to: at once when the protocol
     * box is ticked, else from the agree button of the privacy dialog.
     */
    private fun startSocialLogin(way: LoginWay) {
        // One action object serves both paths, so consent is recorded and doLogin runs the same
        // way whether the box was ticked or the dialog's agree button was pressed.
        val action = PrivacyLoginAction(this, way)
        if (vm.isProtocolChecked) {
            action()
        } else {
            PrivacyAgreeDialog.newInstance().apply { setOnAgreeListener(action) }.show(supportFragmentManager)
        }
    }

    /**
     * Acts as a () -> Unit, so it can be called directly or handed to the dialog as its agree
     * listener. It posts true on privacyAgreed before calling doLogin, so the view model records
     * consent before login starts.
     */
    private inner class PrivacyLoginAction(
        private val activity: LoginActivity,
        private val loginWay: LoginWay,
    ) : () -> Unit {

        override fun invoke() {
            activity.vm.privacyAgreed().postValue(true)
            activity.doLogin(loginWay)
        }
    }

}
