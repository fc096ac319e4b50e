/*
 * Attaches an item decoration that draws a 30 dp grey track with a dark thumb 2 dp above the
 * bottom of a horizontal RecyclerView. Drawing happens in onDrawOver on every frame, so the thumb
 * follows scrolling without a scroll listener.
 */
package com.bz.zh.widget

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts a short scroll indicator under a horizontal filter list. The thumb's width is the visible
 * share of the list and it moves as the list scrolls; a list that fits shows none. Building a new
 * helper for the same list replaces the earlier indicator.
 */
class FilterIndicatorHelper(recyclerView: RecyclerView) {

    init {
        // The loop runs backwards, so removing an index does not shift the decorations still to be
        // checked.
        for (i in recyclerView.itemDecorationCount - 1 downTo 0) {
            if (recyclerView.getItemDecorationAt(i) is IndicatorDecoration) recyclerView.removeItemDecorationAt(i)
        }
        recyclerView.addItemDecoration(IndicatorDecoration())
    }

    private class IndicatorDecoration : RecyclerView.ItemDecoration() {
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { strokeCap = Paint.Cap.ROUND }

        override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            val range = parent.computeHorizontalScrollRange()
            val extent = parent.computeHorizontalScrollExtent()
            // This check also keeps range - extent above zero for the division below.
            if (range <= extent) return
            val density = parent.resources.displayMetrics.density
            val trackWidth = 30 * density
            // Example at density 2: the track is 60 px. Range 1000 with extent 250 gives a 15 px
            // thumb, and offset 375 of 750 places it 22.5 px into the track.
            val thumbWidth = trackWidth * extent / range
            val trackLeft = (parent.width - trackWidth) / 2
            val thumbLeft = trackLeft + (trackWidth - thumbWidth) * parent.computeHorizontalScrollOffset() / (range - extent)
            val y = parent.height - 2 * density
            paint.strokeWidth = 3 * density
            paint.color = Color.parseColor("#E5E5E5")
            c.drawLine(trackLeft, y, trackLeft + trackWidth, y, paint)
            paint.color = Color.parseColor("#222222")
            c.drawLine(thumbLeft, y, thumbLeft + thumbWidth, y, paint)
        }
    }
}
