/*
 * Opens the soft keyboard for a view. Focus is requested first, since InputMethodManager shows
 * input for the focused view.
 */
package com.bz.zh.util.input

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

object InputMethodUtils {
    /**
     * Focuses the view and opens the soft keyboard for it; flags go to InputMethodManager.
     */
    fun showSoftInput(view: View, flags: Int) {
        view.requestFocus()
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(view, flags)
    }
}
