/*
 * Builds the two-button form of the red packet notice: the shared packet list with a free-play
 * line added. The left button runs an empty action, and the right button calls the caller's
 * onFreePlay.
 */
package com.bz.zh.ui.main

import com.bz.zh.vo.RedPackageVO

/**
 * The time-limited red packets together with a free play offer; taking the offer runs [onFreePlay].
 */
class LimitRedPacketDialog2 : CommonTipBtn2Dialog() {

    companion object {
        fun create(redPackageVO: RedPackageVO, onFreePlay: () -> Unit) = LimitRedPacketDialog2().apply {
            setTitleText("限时福利")
            setContentText(limitRedPacketText(redPackageVO) + "\n另送限时免费畅玩一次")
            setLeftButton("知道了") {}
            setRightButton("免费畅玩") { onFreePlay() }
        }
    }
}
