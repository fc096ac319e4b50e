/*
 * Offsets each item of a horizontal list by its adapter position: every item gets a left gap, and
 * only the last one gets a right gap.
 */
package com.bz.zh.widget.recyclerview

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing for a horizontal list: [edgeSpace] pixels before the first and after the last item,
 * [itemSpace] pixels between neighbours.
 */
class HorizontalSpaceDecoration(
    private val edgeSpace: Int = 0,
    private val itemSpace: Int = 0
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        outRect.left = if (position == 0) edgeSpace else itemSpace
        // Compares against state.itemCount, so with 5 items only position 4 gets the trailing
        // edgeSpace.
        outRect.right = if (position == state.itemCount - 1) edgeSpace else 0
    }
}
