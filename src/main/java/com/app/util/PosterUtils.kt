/*
 * captureBitmap renders a laid-out view into a new ARGB_8888 bitmap. saveImage writes such a
 * bitmap to a file and can add a copy to the device's media store.
 */
package com.app.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.provider.MediaStore
import android.view.View
import java.io.File
import java.io.FileOutputStream

/**
 * Share posters: drawing a view into a bitmap and saving it.
 */
object PosterUtils {

    /** What [view] shows now; null while it has no size. */
    fun captureBitmap(view: View): Bitmap? {
        // A view that has not been laid out yet reports 0 for its size.
        if (view.width <= 0 || view.height <= 0) return null
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }

    /**
     * Writes [bitmap] as a JPEG to [path]; with [toGallery] it is also added to the gallery under
     * [fileName].
     */
    @Suppress("DEPRECATION")
    fun saveImage(context: Context, path: String, fileName: String, bitmap: Bitmap, toGallery: Boolean = false) {
        val file = File(path)
        file.parentFile?.mkdirs()
        // Quality 100 keeps the most detail. use closes the stream even when writing fails, and an
        // existing file at path is overwritten.
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        if (toGallery) {
            // insertImage stores its own copy, titled fileName, apart from the file at path.
            MediaStore.Images.Media.insertImage(context.contentResolver, bitmap, fileName, null)
        }
    }
}
