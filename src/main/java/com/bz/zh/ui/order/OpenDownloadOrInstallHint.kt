/*
 * Dialog callback that closes the dialog, then opens the download URL or, lacking one, says the
 * game isn't installed.
 */
package com.bz.zh.ui.order

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.bz.zh.extension.showToastIfNotEmpty
import com.bz.zh.ui.main.CommonTipBtn2Dialog

class OpenDownloadOrInstallHint(
    private val downloadUrl: String,
    private val fragmentActivity: FragmentActivity,
    private val vm: OrderDetailVM,
) : (CommonTipBtn2Dialog) -> Unit {
    override fun invoke(it: CommonTipBtn2Dialog) {
        //安装游戏
        it.dismiss()
        if (downloadUrl.isNotEmpty()) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl))
            //启动该页面即可
            try {
                fragmentActivity.startActivity(intent)
            } catch (ex: Exception) {
                showToastIfNotEmpty("未检测到安装官方浏览器，请打开应用商城下载对应游戏")
                ex.printStackTrace()
            }

        } else {
            // Uses a generic name while the view model has no game info.
            showToastIfNotEmpty("未检测到${vm.gameInfo?.game_name ?: "游戏"}，请确认是否安装")
        }
    }
}
