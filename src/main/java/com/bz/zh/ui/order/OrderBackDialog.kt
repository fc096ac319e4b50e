/*
 * Builds the order rebate notice as a one-button tip dialog with a fixed title and a right button
 * whose action is empty.
 */
package com.bz.zh.ui.order

import com.bz.zh.ui.main.CommonTipBtn2Dialog
import com.bz.zh.vo.OrderBackVO

/**
 * The order rebate popup of the main screen.
 */
class OrderBackDialog : CommonTipBtn2Dialog() {
    companion object {
        fun newInstance(orderBack: OrderBackVO) = OrderBackDialog().apply {
            setTitleText("订单返利")
            setRightButton("我知道了") {}
        }
    }
}
