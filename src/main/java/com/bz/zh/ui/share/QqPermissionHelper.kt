/*
 * Gates the QQ poster share on a storage permission. requestShare shares and closes the dialog at
 * once when the permission is held. Otherwise it asks through the dialog with request code 1001.
 * The dialog must pass its permission result to handleResult, which shares on a grant or shows a
 * toast on a refusal, and closes the dialog either way.
 */
package com.bz.zh.ui.share

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.bz.zh.extension.showToastIfNotEmpty

/**
 * The storage permission the QQ poster share needs: the poster is saved to a file that QQ reads.
 * The share sheet stays open until the permission is answered, then shares (if granted) and closes.
 */
object QqPermissionHelper {

    private const val REQUEST_CODE_QQ_SHARE = 1001

    /**
     * From API 33 the media permission for images is asked for; lower levels ask for external
     * storage writing.
     */
    private val permission = if (Build.VERSION.SDK_INT >= 33) {
        Manifest.permission.READ_MEDIA_IMAGES
    } else {
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    }

    fun requestShare(dialog: H5ShareImageDialog) {
        if (ContextCompat.checkSelfPermission(dialog.hostContext, permission) == PackageManager.PERMISSION_GRANTED) {
            dialog.shareToQq()
            dialog.close()
        } else {
            @Suppress("DEPRECATION")
            dialog.requestPermissions(arrayOf(permission), REQUEST_CODE_QQ_SHARE)
        }
    }

    fun handleResult(dialog: H5ShareImageDialog, requestCode: Int, grantResults: IntArray) {
        // Results for other request codes are ignored, and the dialog stays open.
        if (requestCode != REQUEST_CODE_QQ_SHARE) {
            return
        }
        // An empty grantResults array counts as a refusal through firstOrNull.
        if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
            dialog.shareToQq()
        } else {
            showToastIfNotEmpty("未获得存储权限，无法分享到QQ")
        }
        dialog.close()
    }
}
