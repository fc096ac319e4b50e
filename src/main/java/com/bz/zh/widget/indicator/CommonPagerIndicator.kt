package com.bz.zh.widget.indicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.View
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData
import kotlin.math.min

/**
 * Tab indicator that draws [indicatorDrawable] under the selected title and slides it to the next
 * title as the pager scrolls; the left edge follows [startInterpolator], the right edge
 * [endInterpolator]. In [MODE_EXACTLY] the drawable is [drawableWidth] wide and centred on the
 * title, otherwise it spans the title. It is [drawableHeight] high and [yOffset] above the bottom.
 */
open class CommonPagerIndicator(context: Context) : View(context), IPagerIndicator {

    var drawableHeight = 0
    var drawableWidth = 0
    var indicatorDrawable: Drawable? = null
    var mode = MODE_MATCH_EDGE
    var startInterpolator: Interpolator = LinearInterpolator()
    var endInterpolator: Interpolator = LinearInterpolator()
    var yOffset = 0

    /** Current horizontal extent of the indicator, in pixels of this view. */
    protected var indicatorLeft = 0f
    protected var indicatorRight = 0f

    private var positions: List<PositionData> = emptyList()

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        if (positions.isEmpty()) return
        val current = positions[min(position, positions.size - 1)]
        val next = positions[min(position + 1, positions.size - 1)]
        val startLeft = leftOf(current)
        val startRight = rightOf(current)
        indicatorLeft = startLeft + (leftOf(next) - startLeft) * startInterpolator.getInterpolation(positionOffset)
        indicatorRight = startRight + (rightOf(next) - startRight) * endInterpolator.getInterpolation(positionOffset)
        invalidate()
    }

    override fun onPageSelected(position: Int) = Unit

    override fun onPageScrollStateChanged(state: Int) = Unit

    override fun onPositionDataProvide(dataList: List<PositionData>) {
        positions = dataList
    }

    override fun onDraw(canvas: Canvas) {
        val drawable = indicatorDrawable ?: return
        val bottom = height - yOffset
        drawable.setBounds(indicatorLeft.toInt(), bottom - drawableHeight, indicatorRight.toInt(), bottom)
        drawable.draw(canvas)
    }

    private fun leftOf(data: PositionData): Float =
        if (mode == MODE_EXACTLY) data.horizontalCenter() - drawableWidth / 2f else data.mLeft.toFloat()

    private fun rightOf(data: PositionData): Float =
        if (mode == MODE_EXACTLY) data.horizontalCenter() + drawableWidth / 2f else data.mRight.toFloat()

    companion object {
        const val MODE_MATCH_EDGE = 0
        const val MODE_EXACTLY = 2
    }
}
