/*
 * Sets vertical offsets for each item by adapter position: the gap goes above each row, and with
 * edges included one more goes below the last row.
 */
package com.bz.zh.widget.recyclerview

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing for a vertical list: [space] pixels between rows and, with [includeEdge], also above the
 * first row and below the last.
 */
class VerticalLineDecoration(
    private val includeEdge: Boolean,
    private val space: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        // With includeEdge false, position 0 gets no top gap, so 3 rows give exactly 2 gaps.
        outRect.top = if (position > 0 || includeEdge) space else 0
        outRect.bottom = if (includeEdge && position == state.itemCount - 1) space else 0
    }
}
