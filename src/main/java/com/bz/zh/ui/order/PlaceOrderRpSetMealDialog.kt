/*
 * Builds a two-button tip dialog that lists a set meal's packets, one line each with amount and
 * memo.
 */
package com.bz.zh.ui.order

import com.bz.zh.ui.main.CommonTipBtn2Dialog
import com.bz.zh.vo.RedPacketVO

/**
 * The red packets a set meal holds; choosing it runs the confirm listener.
 */
class PlaceOrderRpSetMealDialog : CommonTipBtn2Dialog() {

    private var onConfirm: (() -> Unit)? = null

    fun setOnConfirmListener(listener: () -> Unit) {
        onConfirm = listener
    }

    companion object {
        /**
         * onConfirm is read at click time, so a listener set after newInstance still takes effect;
         * a null name falls back to a default title, and a null memo shows as empty.
         */
        fun newInstance(name: String?, child: List<RedPacketVO>) = PlaceOrderRpSetMealDialog().apply {
            setTitleText(name ?: "红包套餐")
            setContentText(child.joinToString("\n") { "¥${it.balance}  ${it.memo.orEmpty()}" })
            setLeftButton("取消") {}
            setRightButton("选择套餐") { onConfirm?.invoke() }
        }
    }
}
