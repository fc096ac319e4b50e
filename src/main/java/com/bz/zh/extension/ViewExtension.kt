/*
 * View helpers for sizing, status bar padding, badge counts, delayed actions and pull-to-refresh
 * tuning; each changes only its receiver and returns nothing.
 */
package com.bz.zh.extension

import android.content.Context
import android.view.View
import android.widget.TextView
import com.bz.zh.widget.qmuirefresh.QMUIPullRefreshLayout

fun View.setSize(width: Int, height: Int) {
    // A view with no layout params is left as it is; assigning the params back is what makes the
    // view lay itself out again.
    val params = layoutParams ?: return
    params.width = width
    params.height = height
    layoutParams = params
}

/**
 * Pads a bar drawn under a translucent status bar: the top padding becomes the status bar height.
 */
fun View.setTopBarPadding(context: Context, bottom: Int = paddingBottom) {
    // bottom defaults to the current bottom padding, so only the top changes unless a bottom is
    // passed.
    setPadding(paddingLeft, ViewUtils.getStatusBarHeight(context.resources), paddingRight, bottom)
}

/**
 * Shows a message count; 0 or less hides the badge and more than 99 shows "99+".
 */
fun TextView.setBadgeNumber(count: Int) {
    if (count <= 0) {
        visibility = View.GONE
    } else {
        visibility = View.VISIBLE
        // For example, 100 shows "99+" and 99 shows "99".
        text = if (count > 99) "99+" else count.toString()
    }
}

/**
 * Runs action after delayMillis, unless the view has left the window by then (its binding may be
 * gone).
 */
fun View.safeBindingPostAction(delayMillis: Long, action: () -> Unit) {
    postDelayed({
        // The check runs when the action is due, not when it is posted, so it catches a view that
        // was detached during the delay.
        if (isAttachedToWindow) {
            action()
        }
    }, delayMillis)
}

/**
 * Pull behaviour of the home lists: whether the content may be pulled past the refresh offset, and
 * the offset in pixels at which releasing starts a refresh.
 */
fun QMUIPullRefreshLayout.applyPullStyle(enableOverPull: Boolean, refreshOffset: Int) {
    this.enableOverPull = enableOverPull
    this.refreshOffset = refreshOffset
}
