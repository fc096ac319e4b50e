/*
 * Runs the camera permission flow for LivenessActivity. The activity must pass its permission
 * result to onCameraPermissionResult, which sends a grant, a permanent denial or an ordinary
 * denial to the matching activity callback.
 */
package com.bz.zh.ui.personinfo

import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionUtils

private val cameraPermissions = arrayOf("android.permission.CAMERA")
private const val REQUEST_CAMERA_PERMISSION = 2

fun LivenessActivity.requestCameraPermissionWithCheck() {
    // If the permission is already held, no dialog is shown and the flow goes straight on to
    // needCameraPermission.
    if (PermissionUtils.hasSelfPermissions(this, *cameraPermissions)) {
        needCameraPermission()
    } else {
        ActivityCompat.requestPermissions(this, cameraPermissions, REQUEST_CAMERA_PERMISSION)
    }
}

fun LivenessActivity.onCameraPermissionResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_CAMERA_PERMISSION -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                needCameraPermission()
            } else {
                // After a denial, a false rationale flag means the system will no longer show the
                // dialog, so the user is sent to settings.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *cameraPermissions)) {
                    showNeverAskAgain()
                } else {
                    cameraPermissionDenied()
                }
            }
        }
    }
}
