/*
 * Handles the pull-to-refresh gesture for a FrameLayout with a ProgressBar on top.
 * onInterceptTouchEvent claims a gesture only once it moves down past the touch slop at a point
 * where no child under the finger can scroll up. onTouchEvent then turns the finger's travel into
 * an offset. moveTo applies every offset by translating all children except the spinner, and
 * reports it to the listener. currentOffset and refreshing are shared between these steps: while
 * refreshing, both touch methods ignore events until finishRefresh clears the flag and moves the
 * content back to 0.
 */
package com.bz.zh.widget.qmuirefresh

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar

/**
 * Pull-to-refresh container. Pulling its content down while nothing under the finger can scroll
 * up moves the content and shows a spinner; letting go past refreshOffset starts a refresh and
 * calls onRefresh, which lasts until finishRefresh. A disabled layout does not react to pulls.
 */
class QMUIPullRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /**
     * Only onRefresh has to be implemented, so a lambda can serve as the listener; the other hooks
     * do nothing by default.
     */
    fun interface OnPullRefreshListener {
        fun onRefresh()

        fun onMoveTarget(offset: Int, total: Int, target: Int) {}

        fun onMoveRefreshView() {}

        fun onRefreshComplete() {}

        fun onScrollChange(originScrollY: Int, currentScrollY: Int, scrollDelta: Int) {}
    }

    /** Pull distance in pixels that starts a refresh; the content rests there while refreshing. */
    var refreshOffset = (60 * resources.displayMetrics.density).toInt()
    var enableOverPull = true

    private val refreshView = ProgressBar(context)
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var listener: OnPullRefreshListener? = null
    private var refreshing = false
    private var dragging = false
    private var startY = 0f
    private var currentOffset = 0

    init {
        val size = (36 * resources.displayMetrics.density).toInt()
        refreshView.visibility = View.INVISIBLE
        addView(refreshView, LayoutParams(size, size, Gravity.TOP or Gravity.CENTER_HORIZONTAL))
    }

    fun setOnPullRefreshListener(listener: OnPullRefreshListener) {
        this.listener = listener
    }

    fun finishRefresh() {
        // There is nothing to undo when no refresh is running and the content is at rest, so the
        // completion is not reported twice.
        if (!refreshing && currentOffset == 0) return
        refreshing = false
        moveTo(0)
        listener?.onRefreshComplete()
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (!isEnabled || refreshing) return false
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                startY = ev.y
                dragging = false
            }
            // startY is reset where the drag is claimed, so the pull is measured from here and not
            // from the down point. Otherwise the content would jump by the slop.
            MotionEvent.ACTION_MOVE -> if (!dragging && ev.y - startY > touchSlop && !canScrollUpAt(this, ev.x, ev.y)) {
                dragging = true
                startY = ev.y
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> dragging = false
        }
        // Returning true takes the rest of the gesture away from the children.
        return dragging
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (!isEnabled || refreshing) return false
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> startY = ev.y
            // The content follows the finger at half speed, up to twice the refresh offset when over-pull is on.
            MotionEvent.ACTION_MOVE -> moveTo(((ev.y - startY) / 2).toInt().coerceIn(0, if (enableOverPull) refreshOffset * 2 else refreshOffset))
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                dragging = false
                // For example, with refreshOffset at 180px (60dp at density 3.0), a 300px drag
                // leaves the offset at 150 and the content springs back. A 400px drag gives 200,
                // so the content settles at 180 and a refresh starts.
                if (currentOffset >= refreshOffset) {
                    refreshing = true
                    moveTo(refreshOffset)
                    listener?.onRefresh()
                } else {
                    moveTo(0)
                }
            }
        }
        // Every event is consumed, including a down that no child took, so the rest of the gesture
        // keeps arriving here.
        return true
    }

    private fun moveTo(offset: Int) {
        val origin = currentOffset
        currentOffset = offset
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child !== refreshView) child.translationY = offset.toFloat()
        }
        refreshView.visibility = if (offset > 0) View.VISIBLE else View.INVISIBLE
        // Centres the spinner in the gap above the content: a 108px spinner at offset 180 sits at
        // (180 − 108) / 2 = 36px.
        refreshView.translationY = (offset - refreshView.height) / 2f
        listener?.run {
            onMoveTarget(offset, refreshOffset * 2, refreshOffset)
            onMoveRefreshView()
            onScrollChange(origin, offset, offset - origin)
        }
    }

    /** Whether a visible view under (x, y) inside [group] can still scroll its content up. */
    private fun canScrollUpAt(group: ViewGroup, x: Float, y: Float): Boolean {
        // Walks the children from the top of the drawing order down, as touch dispatch does.
        for (i in group.childCount - 1 downTo 0) {
            val child = group.getChildAt(i)
            if (child === refreshView || child.visibility != View.VISIBLE) continue
            if (x < child.left || x >= child.right || y < child.top || y >= child.bottom) continue
            if (child.canScrollVertically(-1)) return true
            // Turns the point into the child's own content coordinates (its position plus its
            // scroll) before looking deeper.
            if (child is ViewGroup && canScrollUpAt(child, x - child.left + child.scrollX, y - child.top + child.scrollY)) {
                return true
            }
        }
        return false
    }
}
