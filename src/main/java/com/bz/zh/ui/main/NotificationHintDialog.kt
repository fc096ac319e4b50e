/*
 * Builds the notification prompt as a two-button tip dialog. The right button opens the
 * notification settings through the dialog's own context, so the dialog must still be attached
 * when it is tapped.
 */
package com.bz.zh.ui.main

import com.bz.zh.extension.openNotificationSettings

/**
 * Asks to switch the app's notifications on, leading to the system settings.
 */
class NotificationHintDialog : CommonTipBtn2Dialog() {

    companion object {
        fun newInstance() = NotificationHintDialog().apply {
            setTitleText("开启消息通知")
            setContentText("开启通知，及时收到订单、红包等消息提醒")
            setLeftButton("暂不开启") {}
            setRightButton("去开启") { it.requireContext().openNotificationSettings() }
        }
    }
}
