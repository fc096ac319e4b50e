/*
 * Returns absolute paths of the app's cache folder and the shared Pictures folder.
 */
package com.app.util

import android.os.Environment
import com.bz.zh.context.ContextProvider

/**
 * Directories for saved files.
 */
object PathUtils {

    /** The app's external cache directory, or its internal one when there is no external. */
    fun cacheDir(): String {
        // Needs ContextProvider.init, which App.onCreate runs, before the first call.
        val context = ContextProvider.context
        return (context.externalCacheDir ?: context.cacheDir).absolutePath
    }

    @Suppress("DEPRECATION")
    fun publicPicturesDir(): String {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).absolutePath
    }
}
