/*
 * Shows a bottom sheet with a poster image passed in as base64 and lets the user send it to
 * WeChat, WeChat Moments or QQ through JShare, or save it. newInstance packs the base64 text and
 * three tracking strings into the fragment arguments, and lazy delegates read them back.
 * setupViews decodes the image into ivPoster and wires the buttons. Each share path re-captures
 * the displayed poster into a bitmap, writes it to a timestamped JPEG, hands only that file path
 * to JShare and then recycles the bitmap. QQ goes through QqPermissionHelper: the QQ button asks
 * it to start, permission results are forwarded to it, and shareToQq and close are public but not
 * called from inside this class.
 */
package com.bz.zh.ui.share

import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.util.Base64
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import cn.jiguang.share.android.api.JShareInterface
import cn.jiguang.share.android.api.ShareParams
import cn.jiguang.share.qqmodel.QQ
import cn.jiguang.share.wechat.Wechat
import cn.jiguang.share.wechat.WechatMoments
import com.bz.zh.R
import com.bz.zh.base.BaseDialogFragment
import com.bz.zh.databinding.DialogH5ShareImageBinding
import com.bz.zh.extension.AnalyticsTracker
import com.bz.zh.extension.lazyStringArgument
import com.bz.zh.extension.showToastIfNotEmpty
import com.app.util.AppInstallChecker
import com.app.util.PathUtils
import com.app.util.PosterUtils

class H5ShareImageDialog : BaseDialogFragment<DialogH5ShareImageBinding>(
    DialogH5ShareImageBinding::inflate
) {

    companion object {
        /**
         * The keys written here must match the ones the lazyStringArgument delegates below read,
         * or those properties will not see these values.
         */
        fun newInstance(
            base64: String,
            taTitle: String,
            taActivityName: String,
            taActivityUrl: String,
        ): H5ShareImageDialog {
            return H5ShareImageDialog().apply {
                arguments = Bundle().apply {
                    putString("data", base64)
                    putString("ta_title", taTitle)
                    putString("ta_activity_name", taActivityName)
                    putString("ta_activity_url", taActivityUrl)
                }
            }
        }
    }

    /**
     * Uses the same popup style as the link share dialog.
     */
    override fun getThemeResId(): Int = R.style.popup_dialog_style

    /**
     * Poster payload, either a data URI or bare base64, read on first access in setupViews.
     */
    private val data: String by lazyStringArgument("data")

    /**
     * These tracking strings feed only trackShare, which sends an event just when all three are
     * non-empty.
     */
    private val taTitle by lazyStringArgument("ta_title")
    private val taActivityName by lazyStringArgument("ta_activity_name")
    private val taActivityUrl by lazyStringArgument("ta_activity_url")

    override fun setupViews() {
        // Set poster
        val posterData = data.split(",")
        // A data URI such as "data:image/png;base64,AAAA" keeps only the part after the first
        // comma; a string without a comma is decoded whole. Invalid base64 makes Base64.decode
        // throw.
        val bytes =
            Base64.decode(if (posterData.size > 1) posterData[1] else data, Base64.NO_WRAP)
        // BitmapFactory.decodeByteArray returns null when the bytes are not a decodable image, so
        // in that case ivPoster is given null and shows no poster.
        val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        binding.ivPoster.setImageBitmap(bitmap)
        binding.close.setOnClickListener(this::onCloseClick)
        binding.shareWechat.setOnClickListener(this::onWechatShareClick)
        binding.shareMoments.setOnClickListener(this::onMomentsShareClick)
        binding.shareQq.setOnClickListener(this::onQqShareClick)
        binding.savePoster.setOnClickListener(this::onSaveClick)
    }

    /**
     * Stretches the dialog across the full screen width, sizes it to its content and pins it to
     * the bottom edge.
     */
    override fun setupWindow() {
        dialog?.window?.run {
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
        }
        // Allow click other area to close dialog
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // After requestShare in onQqShareClick, QQ sharing waits on this result, so it is passed
        // on to QqPermissionHelper.
        QqPermissionHelper.handleResult(this, requestCode, grantResults)
    }

    /**
     * The share_activity event is sent only when title, activity name and URL are all non-empty;
     * for example, a dialog opened with an empty taActivityUrl still shares but records nothing.
     * The channel label passed in is the only value that differs per button.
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

    /**
     * Follows the WeChat capture, save and share sequence, but has no install check and no
     * dismiss, and on API 30 and later the file goes to the public pictures directory instead of
     * the cache directory.
     */
    fun shareToQq() {
        val bitmap = PosterUtils.captureBitmap(binding.ivPoster)
        // The millisecond timestamp gives each tap its own file name, e.g.
        // zhw_poster_<millis>.jpg.
        val fileName = "zhw_poster_${System.currentTimeMillis()}.jpg"
        val path = "${if (Build.VERSION.SDK_INT >= 30) {
            PathUtils.publicPicturesDir()
        } else {
            PathUtils.cacheDir()
        }}/$fileName"
        // When capture yields null no file is written, and the share below still runs with this
        // path.
        bitmap?.let {
            PosterUtils.saveImage(hostContext, path, fileName, it)
        }
        val shareParams = ShareParams().apply {
            // image share
            shareType = 2
            imagePath = path
        }
        trackShare("QQ好友")
        JShareInterface.share(QQ.Name, shareParams, null)
        // The bitmap can be recycled here because JShare was given only the file path, not the
        // bitmap.
        bitmap?.recycle()
    }

    fun close() {
        dismissDialog()
    }

    private fun onCloseClick(view: View) {
        dismissDialog()
    }

    /**
     * Requires the com.tencent.mm package. The dialog is dismissed whether or not the share ran.
     */
    private fun onWechatShareClick(view: View) {
        if (AppInstallChecker.isInstalled(hostContext, "com.tencent.mm")) {
            val bitmap = PosterUtils.captureBitmap(binding.ivPoster)
            val fileName = "zhw_poster_${System.currentTimeMillis()}.jpg"
            bitmap?.let {
                PosterUtils.saveImage(
                    hostContext,
                    "${PathUtils.cacheDir()}/$fileName",
                    fileName,
                    bitmap
                )
            }
            val shareParams = ShareParams().apply {
                // image share
                shareType = 2
                // This must equal the path the poster was saved to above; both are rebuilt from
                // cacheDir and the same fileName.
                imagePath = "${PathUtils.cacheDir()}/$fileName"
            }

            trackShare("微信好友")
            JShareInterface.share(Wechat.Name, shareParams, null)
            bitmap?.recycle()
        } else {
            showToastIfNotEmpty("未检测微信，请确认是否已安装")
        }
        dismissDialog()
    }

    /**
     * Follows the same flow as onWechatShareClick and differs only in the channel label and the
     * WechatMoments platform.
     */
    private fun onMomentsShareClick(view: View) {
        if (AppInstallChecker.isInstalled(hostContext, "com.tencent.mm")) {
            val bitmap = PosterUtils.captureBitmap(binding.ivPoster)
            val fileName = "zhw_poster_${System.currentTimeMillis()}.jpg"
            bitmap?.let {
                PosterUtils.saveImage(
                    hostContext,
                    "${PathUtils.cacheDir()}/$fileName",
                    fileName,
                    bitmap
                )
            }
            val shareParams = ShareParams().apply {
                // image share
                shareType = 2
                imagePath = "${PathUtils.cacheDir()}/$fileName"
            }
            trackShare("微信朋友圈")
            JShareInterface.share(WechatMoments.Name, shareParams, null)
            bitmap?.recycle()
        } else {
            showToastIfNotEmpty("未检测微信，请确认是否已安装")
        }
        dismissDialog()
    }

    private fun onQqShareClick(view: View) {
        if (AppInstallChecker.isInstalled(hostContext, "com.tencent.mobileqq")) {
            // QQ image sharing goes through the permission helper instead of sharing directly; it
            // closes the dialog once the permission is answered.
            QqPermissionHelper.requestShare(this)
        } else {
            // Without QQ the dialog closes at once. With QQ, closing is left to the permission
            // helper.
            showToastIfNotEmpty("未检测到QQ，请确认是否已安装")
            dismissDialog()
        }
    }

    /**
     * If capture returns null, nothing happens: no event, no toast, and the dialog stays open.
     * Only this path passes the extra true argument to saveImage.
     */
    private fun onSaveClick(view: View) {
        val bitmap = PosterUtils.captureBitmap(binding.ivPoster)
        val fileName = "zhw_poster_${System.currentTimeMillis()}.jpg"
        bitmap?.let {
            trackShare("保存图片")
            PosterUtils.saveImage(
                hostContext,
                "${PathUtils.cacheDir()}/$fileName",
                fileName,
                bitmap,
                true
            )
            showToastIfNotEmpty("保存成功")
            bitmap.recycle()
            dismissDialog()
        }
    }
}
