/*
 * Serves pages from a list built by the caller, and the page count follows that list's size.
 */
package com.bz.zh.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * Pager adapter over a fixed list of fragments, one page each, for an activity's or a fragment's
 * ViewPager2. Page fragments get the tags "f0", "f1", ... by position.
 */
class ViewPager2FragmentAdapter : FragmentStateAdapter {

    private val fragments: List<Fragment>

    /**
     * The activity form keeps pages in the activity's fragment manager; the fragment form uses the
     * host fragment's child manager and lifecycle.
     */
    constructor(activity: FragmentActivity, fragments: List<Fragment>) : super(activity) {
        this.fragments = fragments
    }

    constructor(fragment: Fragment, fragments: List<Fragment>) : super(fragment) {
        this.fragments = fragments
    }

    override fun getItemCount(): Int = fragments.size

    /**
     * Hands back the caller's instance for the position, not a new one.
     */
    override fun createFragment(position: Int): Fragment = fragments[position]
}
