/*
 * Decides, for each touch event, whether the parent may intercept before RecyclerView handles the
 * event. A down always blocks interception. Each move decides again from the total travel since
 * the down.
 */
package com.bz.zh.widget.recyclerview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * Horizontal list inside a ViewPager2 page: a sideways drag scrolls the list while it can still
 * scroll that way, and only then goes on to turn the page.
 */
class VP2NestingRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {

    private var startX = 0f
    private var startY = 0f

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                startX = ev.x
                startY = ev.y
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = ev.x - startX
                val sideways = abs(dx) > abs(ev.y - startY)
                // A drag to the right (dx > 0) checks whether the list can still scroll back
                // towards its start. Once it cannot, or the drag turns mostly vertical, the parent
                // may take the gesture.
                parent?.requestDisallowInterceptTouchEvent(sideways && canScrollHorizontally(if (dx > 0) -1 else 1))
            }
        }
        return super.dispatchTouchEvent(ev)
    }
}
