/*
 * Indicator for the youth banner library, drawn on a fixed 40×20 dp canvas as a translucent
 * rounded pill with white text. It sits at the right with 12 dp margins.
 */
package com.bz.zh.widget.banner

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import com.youth.banner.config.IndicatorConfig
import com.youth.banner.indicator.BaseIndicator

/**
 * Banner indicator that shows "current/total" in a dark pill at the banner's bottom right. A
 * single picture shows none.
 */
class BannerNumberIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    BaseIndicator(context, attrs) {

    private val density = resources.displayMetrics.density

    init {
        mPaint.textSize = 12 * density
        mPaint.textAlign = Paint.Align.CENTER
        config.setGravity(IndicatorConfig.Direction.RIGHT)
        val margin = (12 * density).toInt()
        config.setMargins(IndicatorConfig.Margins(margin))
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The measure specs are ignored, so layout params cannot resize the indicator.
        setMeasuredDimension((40 * density).toInt(), (20 * density).toInt())
    }

    override fun onDraw(canvas: Canvas) {
        val count = config.indicatorSize
        if (count <= 1) return
        val radius = height / 2f
        mPaint.color = Color.parseColor("#66000000")
        canvas.drawRoundRect(0f, 0f, width.toFloat(), height.toFloat(), radius, radius, mPaint)
        mPaint.color = Color.WHITE
        // Centres the text vertically. Ascent is negative, so at 20 px height with ascent -9 and
        // descent 3 the baseline is 10 + 3 = 13.
        val baseline = height / 2f - (mPaint.descent() + mPaint.ascent()) / 2
        // currentPosition counts from 0, hence the + 1: the third of five pages shows 3/5.
        canvas.drawText("${config.currentPosition + 1}/$count", width / 2f, baseline, mPaint)
    }
}
