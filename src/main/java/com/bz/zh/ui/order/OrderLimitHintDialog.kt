/*
 * Builds the order-limit notice as a one-button tip dialog. Its text is the message passed in, and
 * its right button runs an empty action.
 */
package com.bz.zh.ui.order

import com.bz.zh.ui.main.CommonTipBtn2Dialog

/**
 * Tells that the user may not order now, with the server's code and message.
 */
class OrderLimitHintDialog : CommonTipBtn2Dialog() {
    companion object {
        fun newInstance(code: Int, message: String) = OrderLimitHintDialog().apply {
            setTitleText("下单限制")
            setContentText(message)
            setRightButton("我知道了") {}
        }
    }
}
