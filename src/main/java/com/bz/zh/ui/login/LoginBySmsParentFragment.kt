/*
 * Subclasses draw the states: startCountDown calls showCodeSentState, enableResend and
 * createCountDownTimer, and the keyboard action calls submitCode. The send-code click leads to
 * startCountDown, which checks the phone, waits for LoginVM.sendSmsCode and then starts one timer,
 * held in countDownTimer so it can be replaced or cancelled. The code input goes through
 * verifyCode to LoginVM.smsLogin with the cleaned phone, and the view model is the activity's,
 * shared with the other login pages.
 */
package com.bz.zh.ui.login

import android.os.CountDownTimer
import android.view.View
import androidx.fragment.app.activityViewModels
import com.app.util.StringUtils
import com.bz.zh.R
import com.bz.zh.base.BaseFragment
import com.bz.zh.databinding.FragmentLoginSmsBinding
import com.bz.zh.extension.LazyClickListener
import com.bz.zh.extension.showToastIfNotEmpty

/**
 * SMS login: page 0 of the flipper takes the phone and asks the server for a code, page 1 takes
 * the code. A complete code logs in, and so does the keyboard's action key through submitCode.
 */
abstract class LoginBySmsParentFragment :
    BaseFragment<FragmentLoginSmsBinding>(FragmentLoginSmsBinding::inflate),
    LazyClickListener {

    protected val viewModel by activityViewModels<LoginVM>()

    private var countDownTimer: CountDownTimer? = null

    override fun initEvent() {
        binding.tvSendCode.setOnClickListener(this)
        binding.etCode.setOnInputListener { verifyCode(it) }
        // Any editor action submits, and the event is consumed.
        binding.etCode.setOnEditorActionListener { _, _, _ ->
            submitCode()
            true
        }
    }

    override fun onLazyClick(v: View?) {
        when (v?.id) {
            R.id.tv_send_code -> startCountDown()
        }
    }

    override fun onDestroyView() {
        // Stops the timer with the views, so no countdown runs after they are gone.
        countDownTimer?.cancel()
        super.onDestroyView()
    }

    /** Sends a code to the typed phone; once the server sent it, shows the code page and counts down to a resend. */
    fun startCountDown() {
        val phone = phone()
        // An invalid phone stops here, after the toast from isPhoneTyped.
        if (!isPhoneTyped(phone)) return
        // Each send observes its own LiveData, set once with the server's answer.
        viewModel.sendSmsCode(phone).observe(viewLifecycleOwner) { sent ->
            if (!sent) {
                enableResend()
                return@observe
            }
            // Only a send from the phone page moves to the code page; a resend from page 1 just
            // restarts the timer.
            if (binding.flipper.displayedChild == 0) showCodeSentState()
            // Cancelling first keeps a single timer ticking.
            countDownTimer?.cancel()
            countDownTimer = createCountDownTimer().start()
        }
    }

    fun verifyCode(code: String) {
        viewModel.smsLogin(requireActivity(), phone(), code)
    }

    /**
     * Spaces are removed, so "139 1234 5678" becomes "13912345678".
     */
    private fun phone() = binding.etPhone.text.toString().trim().replace(" ", "")

    abstract fun submitCode()

    abstract fun showCodeSentState()

    abstract fun enableResend()

    abstract fun createCountDownTimer(): CountDownTimer
}

/** Whether [phone] is a phone number; if not, says so. The SMS pages check the typed phone with it before a code is sent. */
fun isPhoneTyped(phone: String): Boolean {
    if (StringUtils.isValidPhone(phone)) return true
    showToastIfNotEmpty("请输入正确的手机号")
    return false
}
