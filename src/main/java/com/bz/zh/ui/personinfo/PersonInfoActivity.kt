/*
 * Shows the cached nickname and phone under the title bar and makes the avatar row ask for the
 * camera. Permission results go to three callbacks, which either add a ready line or show a toast.
 */
package com.bz.zh.ui.personinfo

import android.os.Bundle
import com.bz.zh.extension.getUserCache
import com.bz.zh.extension.showToastIfNotEmpty

/**
 * The profile page: the cached nickname and phone, and the avatar row, which asks for the camera.
 */
class PersonInfoActivity : PlainPageActivity("个人信息") {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addLine("昵称: ${getUserCache().getString("user_alias")}")
        addLine("手机号: ${getUserCache().getString("user_phone")}")
        addLine("更换头像").setOnClickListener { requestCameraPermissionWithCheck() }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // The base handling runs first; the camera result then goes to the callbacks below.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        onCameraPermissionResult(requestCode, grantResults)
    }

    fun needCameraPermission() {
        // Each call adds one more line below the rows.
        addLine("相机已就绪")
    }

    fun showNeverAskAgain() {
        showToastIfNotEmpty("请在系统设置中允许使用相机")
    }

    fun cameraPermissionDenied() {
        showToastIfNotEmpty("更换头像需要使用相机")
    }
}
