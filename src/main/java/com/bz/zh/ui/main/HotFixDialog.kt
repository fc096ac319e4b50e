/*
 * Fills the shared tip with fixed text and turns off closing by back key or outside tap; the left
 * button only closes it. The right button starts the app's launch activity in a cleared new task
 * from the application context, then kills this process, so the app comes back in a fresh process.
 */
package com.bz.zh.ui.main

import android.content.Intent
import android.os.Process

/**
 * Shown once a hot patch is ready: it applies after a restart, which the user may do at once.
 */
class HotFixDialog : CommonTipBtn2Dialog() {

    companion object {
        fun create() = HotFixDialog().apply {
            setTitleText("温馨提示")
            setContentText("应用已更新，重启后生效")
            setCloseable(false)
            setLeftButton("稍后") {}
            setRightButton("立即重启") {
                val context = it.requireContext().applicationContext
                // The application context is no Activity, so the launch needs
                // FLAG_ACTIVITY_NEW_TASK, and CLEAR_TASK drops the old screens; with no launch
                // intent the process is still killed.
                context.packageManager.getLaunchIntentForPackage(context.packageName)?.let { intent ->
                    context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
                }
                Process.killProcess(Process.myPid())
            }
        }
    }
}
