/*
 * Reports device facts for requests. The user agent and ANDROID_ID identify the device,
 * isInstalled probes one package, and checkToolApps runs that probe over two lists and folds each
 * result into one string. Every function is stateless and reads only from the Context it is given.
 */
package com.app.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.provider.Settings

/**
 * Installed-app checks and the device identity sent with each request.
 */
object AppInstallChecker {

    /** The system's HTTP user agent. */
    fun getUserAgent(): String = System.getProperty("http.agent") ?: ""

    /**
     * Apps cannot read the IMEI since Android 10, so the device's ANDROID_ID stands for it.
     */
    @SuppressLint("HardwareIds")
    fun getImei(context: Context): String {
        // From Android 8, ANDROID_ID differs per app signing key and user; a null from the
        // provider becomes the empty string.
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
    }

    fun isInstalled(context: Context, packageName: String): Boolean {
        return try {
            // Flags 0 asks for no extra fields. An absent package throws NameNotFoundException,
            // which is read as not installed.
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * Which of the listed tool apps are installed: "blackstr" holds the installed ones of
     * [toolList], "whitestr" those of [whiteToolList], each joined with ','; null when none is.
     */
    fun checkToolApps(
        context: Context,
        toolList: List<String>?,
        whiteToolList: List<String>?
    ): Map<String, String?> {
        // Example: toolList [p1, p2, p3] with p1 and p3 installed gives "p1,p3". A null list, or
        // one with nothing installed, gives null.
        fun installed(list: List<String>?) =
            list.orEmpty().filter { isInstalled(context, it) }.joinToString(",").ifEmpty { null }
        return mapOf("blackstr" to installed(toolList), "whitestr" to installed(whiteToolList))
    }

    /** Closes every activity of the app's task before the process ends. */
    fun onAppExit(activity: Activity) {
        // Only finishes activities; it does not end the process itself.
        activity.finishAffinity()
    }
}
