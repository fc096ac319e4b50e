/*
 * One timestamp is shared by every caller, so the 600 ms window is app-wide.
 */
package com.app.util

import android.os.SystemClock

/**
 * Drops repeated taps: a click within 600 ms of the last accepted one is a fast click.
 */
object FastClickUtil {

    private const val MIN_INTERVAL = 600L

    /**
     * Starting at minus the interval lets the very first tap pass.
     */
    private var lastClickTime = -MIN_INTERVAL

    fun isFastClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        // A rejected tap keeps the old timestamp: accepted at 1000, a tap at 1400 is fast and one
        // at 1600 is accepted.
        if (now - lastClickTime < MIN_INTERVAL) return true
        lastClickTime = now
        return false
    }
}
