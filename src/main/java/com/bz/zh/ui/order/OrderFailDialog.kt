/*
 * Shows why an order failed in a one-button tip dialog. The text is the OrderFailEvent's message,
 * or a fixed try-again-later text when that message is null.
 */
package com.bz.zh.ui.order

import com.bz.zh.event.OrderFailEvent
import com.bz.zh.ui.main.CommonTipBtn2Dialog

/**
 * Tells why placing an order failed.
 */
class OrderFailDialog : CommonTipBtn2Dialog() {
    companion object {
        fun newInstance(event: OrderFailEvent) = OrderFailDialog().apply {
            setTitleText("下单失败")
            setContentText(event.message ?: "下单失败，请稍后再试")
            setRightButton("我知道了") {}
        }
    }
}
