/*
 * A fluent builder. append and appendImage add a segment and record where it starts, each setter
 * applies its span from that start to the current end, and create hands back the builder.
 */
package com.app.util

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.StyleSpan
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.bz.zh.context.ContextProvider

/**
 * Builds styled text: each setter styles the text appended last.
 */
class SpanUtils {

    private val builder = SpannableStringBuilder()
    /**
     * Start of the last appended segment. After append("a") then append("bc") it is 1, so a setter
     * covers "bc" only.
     */
    private var segmentStart = 0

    fun append(text: CharSequence): SpanUtils {
        segmentStart = builder.length
        builder.append(text)
        return this
    }

    /** [align] is one of DynamicDrawableSpan's ALIGN_ values. */
    fun appendImage(@DrawableRes resId: Int, align: Int): SpanUtils {
        // The space is the character the ImageSpan draws over.
        append(" ")
        return setSpan(ImageSpan(ContextProvider.context, resId, align))
    }

    fun setBold() = setSpan(StyleSpan(Typeface.BOLD))

    /**
     * With isDp true, size is read as dp; with false, as pixels.
     */
    fun setFontSize(size: Int, isDp: Boolean) = setSpan(AbsoluteSizeSpan(size, isDp))

    fun setForegroundColor(@ColorInt color: Int) = setSpan(ForegroundColorSpan(color))

    /**
     * Returns the live builder, not a copy, so later appends show in it too.
     */
    fun create(): SpannableStringBuilder = builder

    private fun setSpan(span: Any): SpanUtils {
        // Exclusive at both ends, so text inserted later at either edge stays unstyled.
        builder.setSpan(span, segmentStart, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }
}
