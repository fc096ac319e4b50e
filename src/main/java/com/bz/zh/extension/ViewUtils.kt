/*
 * Wraps Context and Resources calls for colours, drawables, strings and dimensions, converts dp
 * and sp to pixels with the display metrics, and builds URLs from string resources. Every lookup
 * uses the context passed in, except screenWidth and the default of getStatusBarHeight, which use
 * the system resources.
 */
package com.bz.zh.extension

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.util.TypedValue
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

/**
 * Resource lookups and unit conversions for views.
 */
object ViewUtils {

    fun getColorCompat(context: Context, @ColorRes id: Int): Int = ContextCompat.getColor(context, id)

    fun getDrawableCompat(context: Context, @DrawableRes id: Int): Drawable? =
        ContextCompat.getDrawable(context, id)

    /**
     * The formatting overload is used only when arguments are given, so a string with a literal
     * percent sign is never run through the formatter without them.
     */
    fun getString(context: Context, @StringRes id: Int, vararg formatArgs: Any): String =
        if (formatArgs.isEmpty()) context.getString(id) else context.getString(id, *formatArgs)

    /**
     * The dimension in pixels, unrounded.
     */
    fun getDimension(context: Context, @DimenRes id: Int): Float = context.resources.getDimension(id)

    /**
     * Rounded to the nearest pixel, e.g. 10dp at density 2.75 gives 28.
     */
    fun dpToPx(context: Context, dp: Float): Int =
        (dp2px(context, dp) + 0.5f).toInt()

    /**
     * Unrounded, for sizes kept as fractions of a pixel.
     */
    fun dp2px(context: Context, dp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)

    /**
     * Unrounded like dp2px; unlike dp, sp also scales with the user's font size setting.
     */
    fun spToPx(context: Context, sp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.resources.displayMetrics)

    /**
     * 0 when the system defines no status bar height.
     */
    fun getStatusBarHeight(resources: Resources = Resources.getSystem()): Int {
        // Looks up the dimen by name in the android package; getIdentifier returns 0 when no such
        // resource exists.
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }

    /**
     * Read from the system resources, so no context is needed.
     */
    fun screenWidth(): Int = Resources.getSystem().displayMetrics.widthPixels

    /**
     * The URL held by a string resource, with paramString appended as its query. For example
     * "https://h/a?x=1" and "t=2&" give "https://h/a?x=1&t=2&".
     */
    fun getUrl(context: Context, @StringRes id: Int, paramString: String = ""): String {
        val url = context.getString(id)
        // An empty paramString returns the stored URL with no '?' or '&' added.
        if (paramString.isEmpty()) return url
        return url + (if (url.contains("?")) "&" else "?") + paramString
    }
}
