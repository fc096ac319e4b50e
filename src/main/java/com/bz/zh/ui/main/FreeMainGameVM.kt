/*
 * Holds the dialog's close signal as plain LiveData and sends click events to AnalyticsTracker.
 */
package com.bz.zh.ui.main

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.bz.zh.base.BaseViewModel
import com.bz.zh.extension.AnalyticsTracker

/**
 * Shared by the new-user free play dialog and the guide it holds: the guide reports its clicks
 * and asks the dialog to close.
 */
class FreeMainGameVM : BaseViewModel() {

    /** True closes the dialog. */
    val dismissLiveData = MutableLiveData<Boolean>()

    fun trackClick(context: Context, clickPart: String) {
        // One df_page_click event under the pop-up's fixed title, with clickPart naming the tapped
        // part.
        AnalyticsTracker.trackEvent("df_page_click", mapOf("#title" to "新人0元弹窗", "click_part" to clickPart))
    }
}
