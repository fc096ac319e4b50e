/*
 * Singleton dialog callback that closes the two-button tip dialog, then shows a game-launch
 * failure toast.
 */
package com.bz.zh.ui.order

import com.bz.zh.extension.showToastIfNotEmpty
import com.bz.zh.ui.main.CommonTipBtn2Dialog

object CheckOpenVpn13Callback : (CommonTipBtn2Dialog) -> Unit {
    override fun invoke(it: CommonTipBtn2Dialog) {
        it.dismiss()
        showToastIfNotEmpty("启动游戏失败")
    }
}
