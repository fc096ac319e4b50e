/*
 * A plain Fragment with no layout, so it has no view, and its refresh hook does nothing.
 */
package com.bz.zh.ui.main

import androidx.fragment.app.Fragment

/**
 * The place above the home tab's game list kept for the home advert page. This tree names no
 * advert address, so the place stays empty and a refresh has nothing to reload.
 */
class HomeTopContainerFragment : Fragment() {

    fun invokeRefreshAdWeb() {
    }
}
