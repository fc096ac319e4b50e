/*
 * Shows the red packets just put into the account in a one-button tip dialog. The text comes from
 * limitRedPacketText, which LimitRedPacketDialog2 also reuses for its own content.
 */
package com.bz.zh.ui.main

import com.bz.zh.extension.stringOrDefault
import com.bz.zh.vo.RedPackageVO

/**
 * The time-limited red packets the user was given.
 */
class LimitRedPacketDialog1 : CommonTipBtn2Dialog() {

    companion object {
        fun create(redPackageVO: RedPackageVO) = LimitRedPacketDialog1().apply {
            setTitleText("限时红包")
            // A null RedPackageVO or an empty list leaves only the heading line. For example,
            // packets with balances 5 and 10 add the lines "¥5 …" and "¥10 …", each ending in its
            // memo or the stringOrDefault fallback.
            setContentText(limitRedPacketText(redPackageVO))
            setRightButton("知道了") {}
        }
    }
}

/** One line per red packet: its amount and what it is for. */
internal fun limitRedPacketText(redPackageVO: RedPackageVO?): String =
    "以下限时红包已放入您的账户，请在有效期内使用：\n" +
        redPackageVO?.limitRedPackages.orEmpty().joinToString("\n") { "¥${it.balance} ${it.memo.stringOrDefault()}" }
