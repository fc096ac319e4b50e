/*
 * Asks for the camera as soon as the page opens and passes permission results to the shared camera
 * handler. needCameraPermission adds a ready line and a button that ends the page with 1001. The
 * denial and never-ask callbacks only toast and leave the page open.
 */
package com.bz.zh.ui.personinfo

import android.os.Bundle
import android.view.ViewGroup
import android.widget.Button
import com.bz.zh.extension.showToastIfNotEmpty

/**
 * The face check page. Stand-in for the face-recognition service, which can't be had here: it
 * asks for the camera first, then shows one button that completes the check and ends the page with
 * 1001, the code its callers take as passed. Leaving without it returns result 0.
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
        // addLine's parent is the page's vertical layout, so the button lands under the new line.
        val content = addLine("相机已就绪").parent as ViewGroup
        content.addView(Button(this).apply {
            text = "完成认证"
            setOnClickListener {
                setResult(1001)
                finish()
            }
        })
    }

    fun showNeverAskAgain() {
        showToastIfNotEmpty("请在系统设置中允许使用相机")
    }

    fun cameraPermissionDenied() {
        showToastIfNotEmpty("人脸认证需要使用相机")
    }
}
