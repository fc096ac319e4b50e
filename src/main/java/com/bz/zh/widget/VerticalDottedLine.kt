/*
 * Draws one dashed line through the view's horizontal centre, from the top edge to the bottom
 * edge, on every draw pass.
 */
package com.bz.zh.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * A grey dotted line down the middle of the view, from top to bottom.
 */
class VerticalDottedLine @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        val density = resources.displayMetrics.density
        color = Color.parseColor("#D8D8D8")
        style = Paint.Style.STROKE
        strokeWidth = density
        // Dashes and gaps are both 3 dp, and the stroke is 1 dp. At density 2 that is 6 px on, 6
        // px off and 2 px wide.
        pathEffect = DashPathEffect(floatArrayOf(3 * density, 3 * density), 0f)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val x = width / 2f
        canvas.drawLine(x, 0f, x, height.toFloat(), paint)
    }
}
