/*
 * Builds the expiry reminder as a CommonTipBtn2Dialog with a fixed title and text. Its single
 * right button runs an empty action.
 */
package com.bz.zh.ui.main

import com.bz.zh.vo.RPTimeLimitVO

/**
 * Reminds that the time-limited red packet runs out soon.
 */
class LimitRedPacketCountDownDialog : CommonTipBtn2Dialog() {

    companion object {
        fun create(limitVO: RPTimeLimitVO) = LimitRedPacketCountDownDialog().apply {
            setTitleText("限时红包")
            setContentText("您的限时红包即将过期，请尽快使用")
            setRightButton("知道了") {}
        }
    }
}
