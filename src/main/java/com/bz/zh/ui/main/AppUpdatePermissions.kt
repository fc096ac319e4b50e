/*
 * Starts the update download when WRITE_EXTERNAL_STORAGE is already granted; otherwise keeps the
 * path in the dialog's permissionRequest and asks for the permission under request code
 * APP_UPDATE_DOWNLOAD_PERMISSION_REQUEST.
 */
package com.bz.zh.ui.main

import android.Manifest
import permissions.dispatcher.PermissionUtils

internal const val APP_UPDATE_DOWNLOAD_PERMISSION_REQUEST = 0
private val APP_UPDATE_DOWNLOAD_PERMISSIONS = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)

/**
 * 权限申请
 */
fun AppUpdateDialog.downloadOrRequestPermission(downloadApkPath: String){

    if (PermissionUtils.hasSelfPermissions(requireActivity(), *APP_UPDATE_DOWNLOAD_PERMISSIONS)) {
        downloadApk(downloadApkPath)

    } else {
        permissionRequest = PermissionRequestHolder(this, downloadApkPath)
        requestPermissions(
            APP_UPDATE_DOWNLOAD_PERMISSIONS,
            APP_UPDATE_DOWNLOAD_PERMISSION_REQUEST
        )
    }
}
