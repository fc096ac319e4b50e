/*
 * Lets a user sign in with an account and password. Two text watchers keep the login button
 * enabled only while both trimmed fields are non-empty. A protocol checkbox is kept in step with a
 * flag in the view model shared by the activity. Tapping login either calls doLogin or first asks
 * for agreement in a dialog. doLogin builds a signed parameter map and passes it to the view
 * model, directly or only after a captcha succeeds, depending on a cached switch. setLoginEnabled
 * is open so a subclass can restyle the button.
 */
package com.bz.zh.ui.login

import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import androidx.fragment.app.activityViewModels
import cn.thinkingdata.android.aop.ThinkingDataAutoTrackHelper
import com.bz.zh.R
import com.bz.zh.base.BaseFragment
import com.bz.zh.constant.LoginWay
import com.bz.zh.databinding.FragmentLoginAccountPwdBinding
import com.bz.zh.extension.LazyClickListener
import com.bz.zh.extension.ViewUtils
import com.bz.zh.extension.appCache
import com.bz.zh.extension.deviceCache
import com.bz.zh.extension.isZhw51
import com.bz.zh.extension.lazyStringArgument
import com.bz.zh.extension.setSize
import com.bz.zh.extension.createSolidDrawable
import com.bz.zh.extension.createPrimaryGradientDrawable
import com.bz.zh.extension.createDisabledGradientCornerDrawable
import com.bz.zh.ui.personinfo.PrivacyAgreeDialog
import com.bz.zh.ui.web.WebActivity
import com.app.util.DateUtils
import com.bz.zh.net.signing.SignUtil
import com.bz.zh.vo.ScreenAutoTrackerVO
import com.bz.zh.widget.AutoLinkStyleTextView
import com.orhanobut.logger.Logger
import com.tencent.captchasdk.TCaptchaDialog

/**
 * Clicks on the four views registered in initEvent are handled in onLazyClick.
 */
open class LoginByAccountPwdFragment :
    BaseFragment<FragmentLoginAccountPwdBinding>(FragmentLoginAccountPwdBinding::inflate),
    LazyClickListener {

    /**
     * Scoped to the hosting activity, so the protocol flag and login calls are shared with other
     * fragments of that activity.
     */
    private val viewModel by activityViewModels<LoginVM>()
    /**
     * Optional prefill values; the fields are filled and login pre-enabled only when both account
     * and pwd are non-empty.
     */
    private val account by lazyStringArgument("account")
    private val pwd by lazyStringArgument("pwd")

    /**
     * Starts false to match the masked field; each tap on the eye icon flips it.
     */
    private var passwordVisible = false
    /**
     * Kept so a repeated login attempt dismisses the earlier dialog, and so onDestroyView can
     * dismiss it.
     */
    private var captchaDialog: TCaptchaDialog? = null

    override fun initView() {
        binding.cbProtocol.setSize(
            ViewUtils.dpToPx(requireContext(), 50f),
            ViewUtils.dpToPx(requireContext(), 50f)
        )

        if (account.isNotEmpty() && pwd.isNotEmpty()) {
            binding.etAccount.setText(account)
            binding.etPwd.setText(pwd)
            // Enabled explicitly so a prefilled form can be submitted without first typing.
            setLoginEnabled(true)
        }
    }

    override fun getScreenAutoTrackerVO(): ScreenAutoTrackerVO {
        return ScreenAutoTrackerVO("示例平台-密码登录", "示例平台-密码登录")
    }

    override fun initEvent() {
        binding.ivAccountClear.setOnClickListener(this)
        binding.ivPwdShow.setOnClickListener(this)
        binding.tvLogin.setOnClickListener(this)
        binding.tvForgetPwd.setOnClickListener(this)

        // The clear icon follows the untrimmed text, but enablement uses trimmed text of both
        // fields, so an account of "  " shows the clear icon yet keeps login disabled.
        binding.etAccount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun afterTextChanged(editable: Editable?) {
                binding.ivAccountClear.visibility = if (editable.isNullOrEmpty()) View.GONE else View.VISIBLE
                setLoginEnabled(
                    binding.etAccount.text.toString().trim().isNotEmpty() &&
                        binding.etPwd.text.toString().trim().isNotEmpty()
                )
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        })

        // Same rule as the account watcher, so editing either field re-evaluates both.
        binding.etPwd.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun afterTextChanged(editable: Editable?) {
                binding.ivPwdShow.visibility = if (editable.isNullOrEmpty()) View.GONE else View.VISIBLE
                setLoginEnabled(
                    binding.etAccount.text.toString().trim().isNotEmpty() &&
                        binding.etPwd.text.toString().trim().isNotEmpty()
                )
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        })

        // The observer pushes the shared flag into the checkbox, and user toggles below push it
        // back, so the two stay in step.
        viewModel.protocolCheckFlag().observe(viewLifecycleOwner) { flag ->
            binding.cbProtocol.isChecked = flag
        }

        binding.cbProtocol.setOnCheckedChangeListener { buttonView, checked ->
            viewModel.setProtocolChecked(checked)
            ThinkingDataAutoTrackHelper.trackViewOnClick(buttonView)
        }

        binding.tvProtocol.setOnClickCallBack(object : AutoLinkStyleTextView.OnLinkClickListener {
            override fun onLinkClick(index: Int) {
                // Indexes are link positions in the protocol text; any other index is ignored.
                when (index) {
                    0 -> WebActivity.start(
                        mContext,
                        ViewUtils.getString(mContext, R.string.platform_server_protocol)
                    )
                    1 -> WebActivity.start(
                        mContext,
                        ViewUtils.getString(mContext, R.string.user_privacy_protocol)
                    )
                }
            }
        })
    }

    override fun onClick(v: View) {
        // The super call runs first, then the click is tracked.
        super.onClick(v)
        ThinkingDataAutoTrackHelper.trackViewOnClick(v, "")
    }

    override fun onDestroyView() {
        // Dismissed before super so the captcha window does not outlive the fragment's view.
        captchaDialog?.dismiss()
        super.onDestroyView()
    }

    override fun onLazyClick(v: View?) {
        when (v?.id) {
            R.id.iv_account_clear -> binding.etAccount.setText("")
            R.id.iv_pwd_show -> {
                passwordVisible = !passwordVisible
                if (passwordVisible) {
                    binding.etPwd.transformationMethod = HideReturnsTransformationMethod.getInstance()
                    binding.ivPwdShow.setImageResource(R.drawable.icon_login_pwd_show)
                } else {
                    binding.etPwd.transformationMethod = PasswordTransformationMethod.getInstance()
                    binding.ivPwdShow.setImageResource(R.drawable.icon_login_pwd_hide)
                }
                // Changing the transformation method resets the cursor, so it is moved back to the
                // end of the text.
                binding.etPwd.setSelection(binding.etPwd.text.toString().length)
            }
            R.id.tv_login -> {
                // If agreement is missing, login waits for the dialog; agreeing sets both the view
                // model and the checkbox before logging in, and closing it does nothing.
                if (viewModel.isProtocolChecked) {
                    doLogin()
                } else {
                    val dialog = PrivacyAgreeDialog.newInstance()
                    dialog.setOnAgreeListener {
                        viewModel.setProtocolChecked(true)
                        binding.cbProtocol.isChecked = true
                        doLogin()
                    }
                    dialog.show(childFragmentManager)
                }
            }
            R.id.tv_forget_pwd -> startActivity(Intent(mContext, LoginPwdResetActivity::class.java))
        }
    }

    /**
     * Reads both fields trimmed. The sign input concatenates "app_login", username, password and
     * the seconds timestamp, e.g. "a", "b", 100 gives "app_loginab100".
     */
    private fun doLogin() {
        val username = binding.etAccount.text.toString().trim()
        val password = binding.etPwd.text.toString().trim()
        val timestamp = DateUtils.currentTimeSeconds()
        // A mutable map so the captcha callback can add its result keys before logging in.
        val params = hashMapOf<String, Any>(
            "username" to username,
            "password" to password,
            "imei" to deviceCache.getString("device_dfid"),
            "device_type" to "6",
            "login_code" to 0,
            "timestamp" to timestamp,
            "sign" to SignUtil.sign("app_login$username$password$timestamp"),
            "version" to 2510
        )
        // The captcha is used only when the cached switch is true (false if unset) and the
        // activity is not finishing.
        if (appCache.getBoolean("app_tencent_captcha_switch", false) && !requireActivity().isFinishing) {
            captchaDialog?.dismiss()
            captchaDialog = TCaptchaDialog(mContext, "YOUR_CAPTCHA_APP_ID", { json ->
                when (json.getInt("ret")) {
                    0 -> {
                        params["ticket"] = json.getString("ticket")
                        params["randstr"] = json.getString("randstr")
                        params["business"] = 3
                        params["scene"] = 300
                        viewModel.login(requireActivity(), LoginWay.ACCOUNTPWD, params)
                    }
                    -1001 -> Logger.e("验证码加载错误:%s", json.toString())
                    else -> Logger.e("用戶(可能)关闭验证码未验证成功:%s", json.toString())
                }
            }, null)
            captchaDialog?.show()
        } else {
            viewModel.login(requireActivity(), LoginWay.ACCOUNTPWD, params)
        }
    }

    /**
     * Has two styles. In the isZhw51 branch, enabling sets full alpha and a solid background,
     * while disabling only dims to 0.2 and keeps the current background. Otherwise, enabled and
     * disabled swap between two gradient drawables.
     */
    protected open fun setLoginEnabled(enabled: Boolean) {
        if ("zhwdd".isZhw51()) {
            if (enabled) {
                binding.tvLogin.isEnabled = true
                binding.tvLogin.alpha = 1f
                binding.tvLogin.background = mContext.createSolidDrawable()
                binding.tvLogin.setTextColor(Color.parseColor("#1EFD91"))
            } else {
                binding.tvLogin.isEnabled = false
                binding.tvLogin.alpha = 0.2f
                binding.tvLogin.setTextColor(ViewUtils.getColorCompat(mContext, R.color.color_df_white))
            }
            return
        }
        if (enabled) {
            binding.tvLogin.isEnabled = true
            binding.tvLogin.background = mContext.createPrimaryGradientDrawable()
            binding.tvLogin.setTextColor(
                ViewUtils.getColorCompat(mContext, R.color.color_df_text_login_color_un_disable)
            )
        } else {
            binding.tvLogin.isEnabled = false
            binding.tvLogin.background = mContext.createDisabledGradientCornerDrawable()
            binding.tvLogin.setTextColor(
                ViewUtils.getColorCompat(mContext, R.color.color_df_text_login_color_disable)
            )
        }
    }
}
