/*
 * Wraps the system checks for notification and draw-over-apps permissions, and the way to ask for
 * each. requiredPermissions feeds a runtime permission request. openOverlaySettings sends the user
 * to a settings page, since the overlay permission is granted there rather than by a runtime
 * request.
 */
package com.app.util

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.NotificationManagerCompat

/**
 * Notification and overlay permission checks.
 */
object NotificationUtils {

    fun isNotificationEnabled(context: Context): Boolean {
        // Reflects the user's app-level notification switch.
        return NotificationManagerCompat.from(context).areNotificationsEnabled()
    }

    fun hasOverlayPermission(context: Context): Boolean {
        // Before Android 6 the overlay permission is granted at install, so it counts as held.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context)
    }

    /** Opens the overlay permission page of [packageName]; the launcher gets the result. */
    fun openOverlaySettings(launcher: ActivityResultLauncher<Intent>, packageName: String) {
        launcher.launch(Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:$packageName")))
    }

    /** The runtime permissions notifications need: POST_NOTIFICATIONS from Android 13. */
    fun requiredPermissions(): Array<String> {
        // An empty array means there is nothing to request.
        return if (Build.VERSION.SDK_INT >= 33) arrayOf(Manifest.permission.POST_NOTIFICATIONS) else emptyArray()
    }
}
