/*
 * Adds a one-shot flag to BaseFragment: the first resume after each view creation calls
 * onLazyLoad, and later resumes do not.
 */
package com.bz.zh.base

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

/**
 * Fragment for a pager page: besides what BaseFragment does, it runs onLazyLoad once the page is
 * first shown (resumed), and again the first time after its view is rebuilt.
 */
abstract class BaseLazyFragment<VB : ViewBinding>(
    inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB
) : BaseFragment<VB>(inflate) {

    private var lazyLoaded = false

    override fun onResume() {
        super.onResume()
        if (!lazyLoaded) {
            lazyLoaded = true
            onLazyLoad()
        }
    }

    override fun onDestroyView() {
        // Cleared with the view so that the rebuilt view loads again.
        lazyLoaded = false
        super.onDestroyView()
    }

    open fun onLazyLoad() {}
}
