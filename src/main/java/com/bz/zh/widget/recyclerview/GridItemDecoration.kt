/*
 * Grid spacing that both reserves the gaps and paints them. getItemOffsets splits each horizontal
 * gap across the columns so that every cell loses the same width, and adds top or bottom gaps by
 * row. onDraw then fills the area around each child, inside its decorated bounds, with the paint
 * colour. Builder turns the resource ids into pixels and a colour only when build is called.
 */
package com.bz.zh.widget.recyclerview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Even gaps between the cells of a grid, filled with a colour. With includeEdge the grid's outer
 * edges get the same gaps. Built through [Builder] from colour and dimension resources.
 */
class GridItemDecoration private constructor(
    private val color: Int,
    private val horizontalSpace: Int,
    private val verticalSpace: Int,
    private val includeEdge: Boolean
) : RecyclerView.ItemDecoration() {

    private val paint = Paint().apply { color = this@GridItemDecoration.color }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        // Any layout manager other than GridLayoutManager counts as a single column. The column
        // comes from the position alone, so span sizes larger than 1 are not taken into account.
        val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        val column = position % spanCount
        if (includeEdge) {
            // With includeEdge, spanCount 3 and a 30px gap, columns 0, 1 and 2 get left/right
            // offsets of 30/10, 20/20 and 10/30. Every cell gives up 40px, and every gap, the
            // outer ones included, is 30px.
            outRect.left = horizontalSpace - column * horizontalSpace / spanCount
            outRect.right = (column + 1) * horizontalSpace / spanCount
            outRect.top = if (position < spanCount) verticalSpace else 0
            outRect.bottom = verticalSpace
        } else {
            // Without edges, the same example gives 0/20, 10/10 and 20/0: the inner gaps are 30px
            // and the sides get none.
            outRect.left = column * horizontalSpace / spanCount
            outRect.right = horizontalSpace - (column + 1) * horizontalSpace / spanCount
            // Only rows after the first get a top gap, and no bottom is set, so the grid has no
            // top or bottom edge.
            outRect.top = if (position >= spanCount) verticalSpace else 0
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val layoutManager = parent.layoutManager ?: return
        val bounds = Rect()
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            // The decorated bounds include the offsets above, so the four rectangles below cover
            // the gap reserved around the child.
            layoutManager.getDecoratedBoundsWithMargins(child, bounds)
            val left = bounds.left.toFloat()
            val right = bounds.right.toFloat()
            c.drawRect(left, bounds.top.toFloat(), right, child.top.toFloat(), paint)
            c.drawRect(left, child.bottom.toFloat(), right, bounds.bottom.toFloat(), paint)
            c.drawRect(left, child.top.toFloat(), child.left.toFloat(), child.bottom.toFloat(), paint)
            c.drawRect(child.right.toFloat(), child.top.toFloat(), right, child.bottom.toFloat(), paint)
        }
    }

    class Builder(private val context: Context?) {
        private var colorRes = 0
        private var horizontalSpaceRes = 0
        private var verticalSpaceRes = 0
        private var includeEdge = false

        fun setColor(@ColorRes colorRes: Int) = apply { this.colorRes = colorRes }

        fun setHorizontalSpace(@DimenRes spaceRes: Int) = apply { horizontalSpaceRes = spaceRes }

        fun setVerticalSpace(@DimenRes spaceRes: Int) = apply { verticalSpaceRes = spaceRes }

        fun setIncludeEdge(includeEdge: Boolean) = apply { this.includeEdge = includeEdge }

        fun build(): GridItemDecoration {
            val resources = context?.resources
            return GridItemDecoration(
                if (context != null && colorRes != 0) ContextCompat.getColor(context, colorRes) else 0,
                if (resources != null && horizontalSpaceRes != 0) resources.getDimensionPixelSize(horizontalSpaceRes) else 0,
                if (resources != null && verticalSpaceRes != 0) resources.getDimensionPixelSize(verticalSpaceRes) else 0,
                includeEdge
            )
        }
    }
}
