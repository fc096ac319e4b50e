/*
 * Draws the pager indicator as a rounded bar whose colour runs from left to right. The two setters
 * only write the bar's size into drawableWidth and drawableHeight, which come from
 * CommonPagerIndicator. onDraw then reads indicatorLeft, indicatorRight, yOffset and
 * drawableHeight from that base class on every frame.
 */
package com.bz.zh.widget.indicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader

/**
 * Tab indicator drawn as a rounded line that fades from [startColor] to [endColor] from left to
 * right, moving like CommonPagerIndicator.
 */
class GradientLineIndicator(
    context: Context,
    private val startColor: Int,
    private val endColor: Int
) : CommonPagerIndicator(context) {

    var roundRadius = 0

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun setLineWidth(width: Int) {
        drawableWidth = width
    }

    fun setLineHeight(height: Int) {
        drawableHeight = height
    }

    override fun onDraw(canvas: Canvas) {
        // Skips the frame while the span has no width.
        if (indicatorRight <= indicatorLeft) return
        // The bar's bottom sits yOffset pixels above the view's bottom edge, and the bar grows up
        // from there by drawableHeight.
        val bottom = (height - yOffset).toFloat()
        // The gradient is rebuilt on each draw because its end points follow the indicator's
        // current span; CLAMP keeps the end colours past them.
        paint.shader = LinearGradient(indicatorLeft, 0f, indicatorRight, 0f, startColor, endColor, Shader.TileMode.CLAMP)
        canvas.drawRoundRect(
            indicatorLeft, bottom - drawableHeight, indicatorRight, bottom,
            roundRadius.toFloat(), roundRadius.toFloat(), paint
        )
    }
}
