/*
 * Runs two requests on one screen. Send code checks the typed phone and starts a countdown on the
 * send button once the code has gone out. Bind posts the phone, the code and the passed token, and
 * ends the page with 2000 on success. The countdown timer is the only state held; it is replaced
 * on each resend and cancelled when the page is destroyed.
 */
package com.bz.zh.ui.personinfo

import android.os.CountDownTimer
import android.view.View
import androidx.activity.viewModels
import com.bz.zh.R
import com.bz.zh.base.BaseAppCompatActivity
import com.bz.zh.databinding.ActivityBindPhoneForThirdBinding
import com.bz.zh.extension.LazyClickListener
import com.bz.zh.extension.lazyStringExtra
import com.bz.zh.extension.showToastIfNotEmpty
import com.bz.zh.net.Api
import com.bz.zh.ui.login.LoginVM
import com.bz.zh.ui.login.isCodeTyped
import com.bz.zh.ui.login.isPhoneTyped
import com.bz.zh.ui.login.smsCountDownTimer

/**
 * Binds a phone to the QQ or WeChat account of the held login whose "token" the login screen
 * passes: the phone gets an SMS code, and a right code binds it and answers 2000, which lets the
 * login go on.
 */
class BindPhoneForThirdActivity :
    BaseAppCompatActivity<ActivityBindPhoneForThirdBinding>(ActivityBindPhoneForThirdBinding::inflate),
    LazyClickListener {

    private val vm by viewModels<LoginVM>()

    private val token by lazyStringExtra("token")

    private var countDownTimer: CountDownTimer? = null

    override fun initEvent() {
        binding.tvSendCode.setOnClickListener(this)
        binding.tvBind.setOnClickListener(this)
    }

    override fun onLazyClick(v: View?) {
        // Clicks arrive through LazyClickListener, and ids other than these two are ignored.
        when (v?.id) {
            R.id.tv_send_code -> sendCode()
            R.id.tv_bind -> bind()
        }
    }

    override fun onDestroy() {
        // Cancelled before the base teardown so that no tick writes to a destroyed view.
        countDownTimer?.cancel()
        super.onDestroy()
    }

    private fun sendCode() {
        val phone = phone()
        if (!isPhoneTyped(phone)) return
        vm.sendBindPhoneCode(token, phone).observe(this) { sent ->
            if (!sent) return@observe
            // A resend replaces the running countdown rather than running two on one view.
            countDownTimer?.cancel()
            countDownTimer = smsCountDownTimer(binding.tvSendCode).start()
        }
    }

    private fun bind() {
        val code = binding.etCode.text.toString()
        if (!isCodeTyped(code)) return
        // The phone is read again here, so an edit after sending the code binds the edited number.
        Api.service.setBindPhone(token, phone(), code).observe(this) { response ->
            if (response.isSuccess) {
                setResult(2000)
                finish()
            } else {
                // A wrong code keeps the page open with the server's message, so the user can
                // retry.
                showToastIfNotEmpty(response.message)
            }
        }
    }

    /**
     * Spaces anywhere are dropped; for example, " 12 34 " becomes "1234".
     */
    private fun phone() = binding.etPhone.text.toString().trim().replace(" ", "")
}
