package com.bz.zh.ui.personinfo

import android.os.Bundle
import com.bz.zh.extension.showToastIfNotEmpty

/**
 * The face check page. It asks for the camera first; the liveness service itself is not part of
 * this build, so leaving the page returns result 0, which lets a held login go on.
 */
class LivenessActivity : PlainPageActivity("人脸认证") {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestCameraPermissionWithCheck()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        onCameraPermissionResult(requestCode, grantResults)
    }

    fun needCameraPermission() {
        addLine("相机已就绪")
    }

    fun showNeverAskAgain() {
        showToastIfNotEmpty("请在系统设置中允许使用相机")
    }

    fun cameraPermissionDenied() {
        showToastIfNotEmpty("人脸认证需要使用相机")
    }
}
