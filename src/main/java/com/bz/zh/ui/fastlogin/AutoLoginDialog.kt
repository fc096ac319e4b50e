/*
 * Builds a two-button tip dialog from a QQAutoLoginVO: the text shows the unlock code and the QQ
 * account, and the right button launches the game's package if it is installed.
 */
package com.bz.zh.ui.fastlogin

import com.bz.zh.extension.showToastIfNotEmpty
import com.bz.zh.ui.main.CommonTipBtn2Dialog
import com.bz.zh.vo.QQAutoLoginVO

/**
 * One-key login of an order: shows the unlock code the game asks for and starts the game.
 */
class AutoLoginDialog : CommonTipBtn2Dialog() {
    companion object {
        fun newInstance(loginVo: QQAutoLoginVO?) = AutoLoginDialog().apply {
            setTitleText("一键上号")
            // Missing values show as empty text rather than "null".
            setContentText("上号码：${loginVo?.unlockCode.orEmpty()}\n账号：${loginVo?.qqaccount.orEmpty()}")
            setLeftButton("取消") {}
            setRightButton("启动游戏") { dialog ->
                val context = dialog.requireContext()
                val pkg = loginVo?.gameInfo?.game_package_info?.bao_name.orEmpty()
                // An empty package name skips the lookup; getLaunchIntentForPackage returns null
                // when the package is not installed or has no launcher activity, and that case
                // shows the toast.
                val launch = if (pkg.isEmpty()) null else context.packageManager.getLaunchIntentForPackage(pkg)
                if (launch != null) context.startActivity(launch) else showToastIfNotEmpty("未检测到游戏，请先安装游戏")
            }
        }
    }
}
