/*
 * isRooted returns true on the first sign found: the build tags, or any listed path that exists.
 */
package com.app.util

import android.os.Build
import java.io.File

/**
 * Root detection: a test-keys build or an su binary in one of the usual places.
 */
object RootUtil {

    private val suPaths = arrayOf(
        "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su",
        "/system/bin/failsafe/su", "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su",
        "/su/bin/su", "/system/app/Superuser.apk"
    )

    fun isRooted(): Boolean {
        // A null Build.TAGS counts as no test-keys; any stops at the first path that exists.
        return Build.TAGS?.contains("test-keys") == true || suPaths.any { File(it).exists() }
    }
}
