/*
 * Built only through create, which fills the shared tip with a fixed title and text; the left
 * button only closes it, and the right one runs onFreePlay before closing.
 */
package com.bz.zh.ui.main

import com.bz.zh.vo.RPTimeLimitVO
import com.bz.zh.vo.RedPackageVO

/**
 * The time-limited free play offer; taking it runs [onFreePlay].
 */
class FreePlayCountDownDialog : CommonTipBtn2Dialog() {

    companion object {
        fun create(
            isSingle: Boolean,
            limitVO: RPTimeLimitVO? = null,
            redPackageVO: RedPackageVO? = null,
            onFreePlay: () -> Unit
        ) = FreePlayCountDownDialog().apply {
            setTitleText("限时免费畅玩")
            setContentText("限时免费畅玩进行中，快去选一个账号体验吧")
            setLeftButton("知道了") {}
            setRightButton("免费畅玩") { onFreePlay() }
        }
    }
}
