/*
 * Shares an account link through JShare or copies it to the clipboard. newInstance stores the
 * ShareVO in the arguments. shareVO reads it lazily and falls back to an empty ShareVO, so a
 * missing argument still opens the dialog. Each share button checks that the target app's package
 * is installed, then builds ShareParams and hands them to JShareInterface. Every action, shared or
 * not, ends by dismissing the dialog. setupWindow pins the sheet full-width to the bottom of the
 * screen.
 */
package com.bz.zh.ui.share

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.BitmapFactory
import android.view.Gravity
import android.view.WindowManager
import androidx.core.os.bundleOf
import cn.jiguang.share.android.api.JShareInterface
import cn.jiguang.share.android.api.ShareParams
import cn.jiguang.share.qqmodel.QQ
import cn.jiguang.share.qqmodel.QZone
import cn.jiguang.share.wechat.Wechat
import cn.jiguang.share.wechat.WechatMoments
import com.app.util.AppInstallChecker
import com.bz.zh.R
import com.bz.zh.base.BaseDialogFragment
import com.bz.zh.databinding.DialogH5ShareLinkBinding
import com.bz.zh.extension.showToastIfNotEmpty
import com.bz.zh.vo.ShareVO

/**
 * Shares an account's detail page as a link: its title, a line of game, zone, server and price,
 * and the page address.
 */
class RentShareDialog : BaseDialogFragment<DialogH5ShareLinkBinding>(DialogH5ShareLinkBinding::inflate) {

    companion object {
        fun newInstance(shareVO: ShareVO) = RentShareDialog().apply {
            arguments = bundleOf("shareVO" to shareVO)
        }
    }

    /**
     * The `as?` cast also turns a value of another type into the empty ShareVO instead of
     * throwing.
     */
    private val shareVO: ShareVO by lazy { arguments?.getSerializable("shareVO") as? ShareVO ?: ShareVO() }

    override fun getThemeResId(): Int = R.style.popup_dialog_style

    override fun setupViews() {
        binding.close.setOnClickListener { dismissDialog() }
        // WeChat and Moments are both checked against the WeChat package; QQ and QZone both check
        // the QQ package.
        binding.shareWechat.setOnClickListener { share(Wechat.Name, "com.tencent.mm", "未检测微信，请确认是否已安装") }
        binding.shareMoments.setOnClickListener { share(WechatMoments.Name, "com.tencent.mm", "未检测微信，请确认是否已安装") }
        binding.shareQq.setOnClickListener { share(QQ.Name, "com.tencent.mobileqq", "未检测到QQ，请确认是否已安装") }
        binding.shareQzone.setOnClickListener { share(QZone.Name, "com.tencent.mobileqq", "未检测到QQ，请确认是否已安装") }
        binding.copyLink.setOnClickListener {
            val clipboard = hostContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // A null link copies an empty string, and the copy still toasts success.
            clipboard.setPrimaryClip(ClipData.newPlainText("zhw", shareVO.link.orEmpty()))
            showToastIfNotEmpty("复制成功")
            dismissDialog()
        }
    }

    override fun setupWindow() {
        dialog?.window?.run {
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
        }
    }

    private fun share(platform: String, pkg: String, notInstalled: String) {
        if (AppInstallChecker.isInstalled(hostContext, pkg)) {
            val params = ShareParams().apply {
                shareType = 3
                // A null title falls back to defaultTitle.
                title = shareVO.title ?: shareVO.defaultTitle
                // Null parts are dropped before joining. Example: gameName "A", a null zone,
                // server "S" and gameMoney 5 give "A | S ¥5/时".
                text = listOfNotNull(shareVO.gameName, shareVO.gameZoneName, shareVO.gameServerName).joinToString(" | ") +
                    " ¥${shareVO.gameMoney}/时"
                url = shareVO.link
                // The app launcher icon is decoded on each share and sent as the link's image.
                imageData = BitmapFactory.decodeResource(resources, R.mipmap.ic_dofun_launcher)
            }
            // No action listener is passed, so the share's outcome never reaches this dialog.
            JShareInterface.share(platform, params, null)
        } else {
            showToastIfNotEmpty(notInstalled)
        }
        // Runs after both branches, so a missing app shows its toast and the dialog still closes.
        dismissDialog()
    }
}
