/*
 * Dialog callback that closes the dialog and opens this app's own details screen in system
 * settings.
 */
package com.bz.zh.ui.order

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.fragment.app.FragmentActivity
import com.bz.zh.ui.main.CommonTipBtn2Dialog

class OpenInstallSettings(
    private val fragmentActivity: FragmentActivity,
) : (CommonTipBtn2Dialog) -> Unit {
    override fun invoke(it: CommonTipBtn2Dialog) {
        it.dismiss()
        //根据包名跳转到系统自带的应用程序信息界面
        val uri = Uri.parse("package:" + fragmentActivity.packageName)
        fragmentActivity.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri).apply {
                // NEW_TASK starts the settings screen in its own task rather than the activity's.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        )
    }
}
