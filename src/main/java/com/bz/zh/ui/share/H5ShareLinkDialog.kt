/*
 * Shows a bottom sheet that shares a web link to WeChat, WeChat Moments, QQ or QZone through
 * JShare, or copies the link to the clipboard. newInstance puts the link title, description, URL
 * and three tracking strings into the arguments, and lazy delegates read them back on first use.
 * Each share button checks that the target app's package is installed, builds web-page ShareParams
 * with the launcher icon as thumbnail, records a share_activity event and calls
 * JShareInterface.share. If the package is missing, it shows a toast instead. Every button closes
 * the dialog after acting, whether the share ran or not.
 */
package com.bz.zh.ui.share

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import cn.jiguang.share.android.api.JShareInterface
import cn.jiguang.share.android.api.ShareParams
import cn.jiguang.share.qqmodel.QQ
import cn.jiguang.share.qqmodel.QZone
import cn.jiguang.share.wechat.Wechat
import cn.jiguang.share.wechat.WechatMoments
import com.bz.zh.R
import com.bz.zh.base.BaseDialogFragment
import com.bz.zh.databinding.DialogH5ShareLinkBinding
import com.bz.zh.extension.AnalyticsTracker
import com.bz.zh.extension.lazyStringArgument
import com.bz.zh.extension.showToastIfNotEmpty
import com.app.util.AppInstallChecker

/**
 * 分享链接弹窗
 */
class H5ShareLinkDialog : BaseDialogFragment<DialogH5ShareLinkBinding>(
    DialogH5ShareLinkBinding::inflate
) {

    companion object {
        /**
         * The argument keys must match those read by the delegates below. The ta_ values are used
         * only by trackShare.
         */
        fun newInstance(
            shareTitle: String,
            shareDesc: String,
            shareLink: String,
            taTitle: String,
            taActivityName: String,
            taActivityUrl: String,
        ): H5ShareLinkDialog {
            return H5ShareLinkDialog().apply {
                arguments = Bundle().apply {
                    putString("share_title", shareTitle)
                    putString("share_desc", shareDesc)
                    putString("share_link", shareLink)
                    putString("ta_title", taTitle)
                    putString("ta_activity_name", taActivityName)
                    putString("ta_activity_url", taActivityUrl)
                }
            }
        }
    }

    override fun getThemeResId(): Int = R.style.popup_dialog_style

    /**
     * Title, description and URL fill the web-page card in every share handler. shareLink is also
     * what the copy button puts on the clipboard.
     */
    private val shareLink: String by lazyStringArgument("share_link")
    private val shareTitle: String by lazyStringArgument("share_title")
    private val shareDesc: String by lazyStringArgument("share_desc")

    /**
     * Tracking strings, which are checked for non-emptiness before any event is sent.
     */
    private val taTitle by lazyStringArgument("ta_title")
    private val taActivityName by lazyStringArgument("ta_activity_name")
    private val taActivityUrl by lazyStringArgument("ta_activity_url")

    override fun setupViews() {
        binding.close.setOnClickListener(this::onCloseClick)
        binding.shareWechat.setOnClickListener(this::onWechatShareClick)
        binding.shareMoments.setOnClickListener(this::onMomentsShareClick)
        binding.shareQq.setOnClickListener(this::onQqShareClick)
        binding.shareQzone.setOnClickListener(this::onQqSpaceClick)
        binding.copyLink.setOnClickListener(this::onCopyLinkClick)
    }

    /**
     * Stretches the dialog across the full width, sizes it to its content and anchors it to the
     * bottom edge.
     */
    override fun setupWindow() {
        dialog?.window?.run {
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
        }
        // Allow click other area to close dialog
        dialog?.setCanceledOnTouchOutside(true)
    }

    /**
     * All three tracking strings must be non-empty, or the event is skipped; for example, a dialog
     * opened with an empty activity name still shares but logs nothing. shareChannel carries the
     * label of the button pressed.
     */
    private fun trackShare(shareChannel: String) {
        if (taActivityUrl.isNotEmpty() &&
            taTitle.isNotEmpty() &&
            taActivityName.isNotEmpty()
        ) {
            AnalyticsTracker.trackEvent("share_activity", mapOf(
                "#title" to taTitle,
                "activity_name" to taActivityName,
                "activity_url" to taActivityUrl,
                "share_channel" to shareChannel
            ))
        }
    }

    private fun onCloseClick(view: View) {
        dismissDialog()
    }

    /**
     * WeChat and Moments both test for com.tencent.mm. The two handlers differ only in channel
     * label and platform name.
     */
    private fun onWechatShareClick(view: View) {
        if (AppInstallChecker.isInstalled(hostContext, "com.tencent.mm")) {
            val shareParams = ShareParams().apply {
                // web page share
                shareType = 3
                title = shareTitle
                text = shareDesc
                url = shareLink
                // The launcher icon is decoded afresh on every click and passed as the card's
                // thumbnail bitmap.
                imageData = BitmapFactory.decodeResource(
                    resources,
                    R.mipmap.ic_dofun_launcher
                )
            }
            trackShare("微信好友")
            JShareInterface.share(Wechat.Name, shareParams, null)
        } else {
            showToastIfNotEmpty("未检测微信，请确认是否已安装")
        }
        dismissDialog()
    }

    private fun onMomentsShareClick(view: View) {
        if (AppInstallChecker.isInstalled(hostContext, "com.tencent.mm")) {
            val shareParams = ShareParams().apply {
                // web page share
                shareType = 3
                title = shareTitle
                text = shareDesc
                url = shareLink
                imageData = BitmapFactory.decodeResource(
                    resources,
                    R.mipmap.ic_dofun_launcher
                )
            }
            trackShare("微信朋友圈")
            JShareInterface.share(WechatMoments.Name, shareParams, null)
        } else {
            showToastIfNotEmpty("未检测微信，请确认是否已安装")
        }
        dismissDialog()
    }

    /**
     * QQ and QZone share the com.tencent.mobileqq install test. Unlike the image dialog, they call
     * JShare directly with no permission step.
     */
    private fun onQqShareClick(view: View) {
        if (AppInstallChecker.isInstalled(hostContext, "com.tencent.mobileqq")) {
            val shareParams = ShareParams().apply {
                // web page share
                shareType = 3
                title = shareTitle
                text = shareDesc
                url = shareLink
                imageData = BitmapFactory.decodeResource(
                    resources,
                    R.mipmap.ic_dofun_launcher
                )
            }
            trackShare("QQ好友")
            JShareInterface.share(QQ.Name, shareParams, null)
        } else {
            showToastIfNotEmpty("未检测到QQ，请确认是否已安装")
        }
        dismissDialog()
    }

    /**
     * Same card as the QQ friend share, sent to the QZone platform under the QQ空间 channel label.
     */
    private fun onQqSpaceClick(view: View) {
        if (AppInstallChecker.isInstalled(hostContext, "com.tencent.mobileqq")) {
            val shareParams = ShareParams().apply {
                // web page share
                shareType = 3
                title = shareTitle
                text = shareDesc
                url = shareLink
                imageData = BitmapFactory.decodeResource(
                    resources,
                    R.mipmap.ic_dofun_launcher
                )
            }
            trackShare("QQ空间")
            JShareInterface.share(QZone.Name, shareParams, null)
        } else {
            showToastIfNotEmpty("未检测到QQ，请确认是否已安装")
        }
        dismissDialog()
    }

    /**
     * Places the raw share link on the clipboard under the label zhw, then shows a toast and
     * dismisses. Copying sends no analytics event.
     */
    private fun onCopyLinkClick(view: View) {
        val cmb = hostContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        cmb.setPrimaryClip(ClipData.newPlainText("zhw", shareLink))
        showToastIfNotEmpty("复制成功")
        dismissDialog()
    }
}
