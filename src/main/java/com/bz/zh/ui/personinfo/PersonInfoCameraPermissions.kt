/*
 * Runs the camera permission flow for PersonInfoActivity. If the permission is already held, it
 * goes on at once; otherwise it asks under request code 3. onCameraPermissionResult must receive
 * the activity's result to route a grant, a denial or a never-ask-again denial.
 */
package com.bz.zh.ui.personinfo

import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionUtils

private val cameraPermissions = arrayOf("android.permission.CAMERA")
private const val REQUEST_CAMERA_PERMISSION = 3

fun PersonInfoActivity.requestCameraPermissionWithCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *cameraPermissions)) {
        needCameraPermission()
    } else {
        ActivityCompat.requestPermissions(this, cameraPermissions, REQUEST_CAMERA_PERMISSION)
    }
}

fun PersonInfoActivity.onCameraPermissionResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_CAMERA_PERMISSION -> {
            // verifyPermissions with an empty array, as when the request is interrupted, falls to
            // the denied branch.
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                needCameraPermission()
            } else {
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *cameraPermissions)) {
                    showNeverAskAgain()
                } else {
                    cameraPermissionDenied()
                }
            }
        }
    }
}
