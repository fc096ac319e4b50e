/*
 * Shows the container while loading is true; otherwise it sets the container GONE, so it takes no
 * layout space.
 */
package com.bz.zh.widget

import android.view.View

/**
 * Drives the home page's top tip area: it shows while a game tab loads and hides afterwards.
 */
class HomeTopHelper(private val container: View) {

    fun setLoading(loading: Boolean) {
        container.visibility = if (loading) View.VISIBLE else View.GONE
    }
}
