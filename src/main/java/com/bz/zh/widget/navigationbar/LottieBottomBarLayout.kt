/*
 * A horizontal row of tabs, optionally kept in step with a ViewPager2. Taps, page changes and
 * direct calls all lead into setCurrentItem. It is the only place that changes the selection,
 * moves the pager and tells the listener. It returns early for the index that is already current,
 * so the pager's onPageSelected callback, fired by its own setCurrentItem, does not loop back.
 */
package com.bz.zh.widget.navigationbar

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.viewpager2.widget.ViewPager2

/**
 * Bottom navigation bar: a row of LottieBarItem tabs. A tap, setCurrentItem and a page change of
 * the attached ViewPager2 all select a tab, switch the pager to it and report the selection.
 */
class LottieBottomBarLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    fun interface OnItemSelectedListener {
        fun onItemSelected(item: LottieBarItem, previousPosition: Int, currentPosition: Int)
    }

    private var viewPager: ViewPager2? = null
    private var listener: OnItemSelectedListener? = null
    /**
     * -1 means nothing is selected yet, so the first setCurrentItem(0) still runs and reports
     * previousPosition -1.
     */
    private var currentItem = -1

    init {
        orientation = HORIZONTAL
    }

    /**
     * Makes every tab added so far clickable; call after the last addView.
     */
    fun setupItems() {
        for (i in 0 until childCount) {
            // i is captured fresh on each pass of the loop, so each tab selects its own index.
            getChildAt(i).setOnClickListener { setCurrentItem(i) }
        }
    }

    fun setViewPager(pager: ViewPager2) {
        viewPager = pager
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                setCurrentItem(position)
            }
        })
    }

    fun setOnItemSelectedListener(listener: OnItemSelectedListener) {
        this.listener = listener
    }

    fun setCurrentItem(index: Int) {
        // Out-of-range indices are ignored, for example 4 when there are four tabs.
        if (index !in 0 until childCount || index == currentItem) return
        val previous = currentItem
        currentItem = index
        for (i in 0 until childCount) {
            getChildAt(i).isSelected = i == index
        }
        // Passing false switches the page without a smooth scroll.
        viewPager?.setCurrentItem(index, false)
        // The cast requires every child of this layout to be a LottieBarItem.
        listener?.onItemSelected(getChildAt(index) as LottieBarItem, previous, index)
    }
}
