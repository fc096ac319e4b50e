/*
 * Drives a TextView from an Android CountDownTimer. start cancels any running timer and shows the
 * full time; each tick then shows the time left, until onFinish shows zero. stop cancels the timer
 * and drops it.
 */
package com.bz.zh.widget

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import java.util.Locale

/**
 * Shows the time left as HH:mm:ss and counts it down each second. A new start replaces the
 * running countdown.
 */
class CountDownTimerWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    private var timer: CountDownTimer? = null

    /**
     * Counts down [millisInFuture] milliseconds, calling [tickAction] each second and
     * [finishAction] at zero.
     */
    fun start(millisInFuture: Long, tickAction: (() -> Unit)? = null, finishAction: (() -> Unit)? = null) {
        stop()
        showTime(millisInFuture)
        timer = object : CountDownTimer(millisInFuture, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                showTime(millisUntilFinished)
                tickAction?.invoke()
            }

            override fun onFinish() {
                showTime(0L)
                finishAction?.invoke()
            }
        }.start()
    }

    fun stop() {
        timer?.cancel()
        timer = null
    }

    private fun showTime(millis: Long) {
        // Milliseconds are cut to whole seconds, so 3,725,999 shows 01:02:05. Hours are not
        // wrapped, so 90,000,000 ms shows 25:00:00. Locale.US keeps the digits ASCII.
        val seconds = millis / 1000
        text = String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60)
    }
}
