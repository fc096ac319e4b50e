/*
 * Handles SMS login on top of LoginBySmsParentFragment by filling in its hooks. submitCode checks
 * the code is non-empty before verifying it. showCodeSentState flips to the code page, shows the
 * target phone and opens the keyboard. The resend label runs a countdown timer. Two top-level
 * helpers, isCodeTyped and smsCountDownTimer, hold the empty-code check and the 60-second
 * countdown.
 */
package com.bz.zh.ui.login

import android.graphics.Typeface
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.bz.zh.R
import com.bz.zh.extension.ViewUtils
import com.bz.zh.extension.showToastIfNotEmpty
import com.app.util.SpanUtils
import com.bz.zh.util.input.InputMethodUtils

class LoginBySmsFragment : LoginBySmsParentFragment() {

    override fun initEvent() {
        super.initEvent()
        binding.etCode.setOnInputListener(null)
        // Tapping the countdown label reaches onLazyClick, which restarts the countdown.
        binding.textCodeCountDown.setOnClickListener(this)
    }

    override fun submitCode() {
        val code = binding.etCode.text.toString()
        if (!isCodeTyped(code)) return
        verifyCode(code)
    }
    override fun onLazyClick(v: View?) {
        // The parent handles its own views first; only the countdown label is added here.
        super.onLazyClick(v)
        when (v?.id) {
            R.id.text_code_count_down -> startCountDown()
        }
    }

    override fun showCodeSentState() {
        viewModel.setCodeSent(true)
        binding.layoutCodeSent.visibility = View.VISIBLE
        // Spaces are stripped for display, e.g. "1 2 3" becomes "123".
        val phone = binding.etPhone.text.toString().trim().replace(" ", "")
        binding.tvCodeSentTip.text = SpanUtils().apply {
            append("验证码已发送到")
            append(phone)
            setForegroundColor(ViewUtils.getColorCompat(mContext, R.color.color33333))
            create()
            setFontSize(16, true)
        }.create()
        // Moves the flipper from the phone page to the code page; showPreviousPage reverses this.
        binding.flipper.showNext()
        (activity as LoginActivity).switchBackIcon(R.drawable.ic_arrow_back_black, true)
        // Posted so focus and the keyboard are requested after the view is laid out.
        binding.etCode.post {
            binding.etCode.requestFocus()
            InputMethodUtils.showSoftInput(binding.etCode, 0)
        }
    }

    /**
     * Matches the styling of the timer's onFinish.
     */
    override fun enableResend() {
        binding.textCodeCountDown.setText(R.string.str_resend_sms)
        binding.textCodeCountDown.isEnabled = true
        binding.textCodeCountDown.typeface = Typeface.DEFAULT_BOLD
        binding.textCodeCountDown.setTextColor(ViewUtils.getColorCompat(mContext, R.color.color_df_8037FB))
    }

    override fun createCountDownTimer(): CountDownTimer = smsCountDownTimer(binding.textCodeCountDown)

    fun getDisplayedPage(): Int = binding.flipper.displayedChild

    fun showPreviousPage() {
        // Page 0 is the first page, so there is nothing before it.
        if (getDisplayedPage() == 0) return
        binding.flipper.showPrevious()
    }
}

/** Whether a code was typed; if not, says so. */
fun isCodeTyped(code: String): Boolean {
    // Only an empty string fails; whitespace counts as typed.
    if (TextUtils.isEmpty(code)) {
        showToastIfNotEmpty("验证码不能为空")
        return false
    }
    return true
}

/** The resend countdown of an SMS code, shown on [label]; the SMS pages start it once a code was sent. */
fun smsCountDownTimer(label: TextView): CountDownTimer {
    val context = label.context
    // Runs 60 seconds with a tick each second. Each tick shows whole seconds left, truncated, e.g.
    // 59400 ms shows "59".
    return object : CountDownTimer(60 * 1000L, 1000L) {
        override fun onFinish() {
            label.setText(R.string.str_resend_sms)
            label.isEnabled = true
            label.typeface = Typeface.DEFAULT_BOLD
            label.setTextColor(ViewUtils.getColorCompat(context, R.color.color_df_8037FB))
        }

        override fun onTick(millisUntilFinished: Long) {
            // The first tick disables and greys the label; later ticks only update the font and
            // text.
            if (label.isEnabled) {
                label.isEnabled = false
                label.setTextColor(ViewUtils.getColorCompat(context, R.color.color_df_999999))
            }
            label.typeface = Typeface.DEFAULT
            label.text = ViewUtils.getString(
                context,
                R.string.str_resend_sms_seconds_countdown,
                (millisUntilFinished / 1000).toString()
            )
        }
    }
}
