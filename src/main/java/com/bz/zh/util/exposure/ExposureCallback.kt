/*
 * onItemAttached carries the row's data, position and view; onItemDetached carries only position
 * and view.
 */
package com.bz.zh.util.exposure

import android.view.View

/**
 * Told by a list adapter when a row's view is attached to or detached from the window.
 */
interface ExposureCallback<T> {
    fun onItemAttached(data: T, position: Int, view: View)

    fun onItemDetached(position: Int, view: View)
}
