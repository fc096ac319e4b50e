/*
 * Extends the shared two-button tip and takes over its right button: a tap picks update.apk in the
 * app's external downloads folder and passes it to downloadOrRequestPermission. When a permission
 * request is needed, its result returns to onRequestPermissionsResult, which starts downloadApk
 * through the held permissionRequest once every permission is granted. downloadApk streams the
 * file to disk and posts its path on index_install_apk for the main screen.
 */
package com.bz.zh.ui.main

import android.content.pm.PackageManager
import android.os.Environment
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.bz.zh.R
import com.bz.zh.net.Api
import com.bz.zh.vo.AppVersionVO
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

/**
 * Offers a new version. Updating installs the package at the download path through the main
 * screen, asking first for the storage permission when it is missing.
 */
class AppUpdateDialog : CommonTipBtn2Dialog() {

    /** The download waiting for the storage permission. */
    internal var permissionRequest: PermissionRequestHolder? = null

    override fun setupViews() {
        // Must run first: the listener set below then replaces the one bindButton gave the right
        // button, so this tap does not close the dialog.
        super.setupViews()
        // Stays open while the permission is asked, so the answer comes back here.
        binding.root.findViewById<View>(R.id.tv_tip_right)!!.setOnClickListener {
            val apk = File(requireContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "update.apk")
            downloadOrRequestPermission(apk.path)
        }
    }

    /** Downloads the new version's package to [downloadApkPath]; the main screen then installs it. */
    fun downloadApk(downloadApkPath: String) {
        @Suppress("DEPRECATION")
        val url = (requireArguments().getSerializable("app_version") as AppVersionVO).url.orEmpty()
        // Runs on the activity's scope and the IO dispatcher, so the download goes on after
        // dismissDialog closes this dialog.
        requireActivity().lifecycleScope.launch(Dispatchers.IO) {
            // Any failure, from the request, a missing body or the file write, is caught and
            // leaves index_install_apk unposted.
            runCatching {
                Api.downloadService.downloadFile(url).execute().body()!!.byteStream()
                    .use { input -> File(downloadApkPath).outputStream().use { input.copyTo(it) } }
                LiveEventBus.get<String>("index_install_apk").post(downloadApkPath)
            }
        }
        dismissDialog()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only a download waiting on permission reacts.
        val request = permissionRequest ?: return
        // An empty result, as when the request is cancelled, or any denied permission keeps the
        // request held.
        if (requestCode == APP_UPDATE_DOWNLOAD_PERMISSION_REQUEST && grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            // Cleared before downloading, so a repeated result cannot start a second download.
            permissionRequest = null
            request.targetRef.get()?.downloadApk(request.downloadApkPath)
        }
    }

    companion object {
        fun newInstance(appVersionVO: AppVersionVO) = AppUpdateDialog().apply {
            arguments = bundleOf("app_version" to appVersionVO)
            setTitleText("发现新版本")
            setContentText("新版本已经准备好，是否立即更新？")
            // Neither the back key nor an outside tap closes it, since the outside flag defaults
            // to the same value.
            setCloseable(false)
            setLeftButton("以后再说") {}
            // The empty action only gives the button its text; setupViews supplies the real tap.
            setRightButton("立即更新") {}
        }
    }
}
