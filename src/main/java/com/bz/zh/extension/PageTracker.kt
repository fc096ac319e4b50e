/*
 * Sends a page_view event through AnalyticsTracker, using the page key and the activity's fully
 * qualified class name as the screen name.
 */
package com.bz.zh.extension

import android.app.Activity

/**
 * Reports that a page named by its source key (e.g. "main_page") was opened.
 */
object PageTracker {
    fun trackPage(activity: Activity, pageName: String) {
        AnalyticsTracker.trackEvent(
            "page_view",
            mapOf("page_name" to pageName, "#screen_name" to activity.javaClass.name)
        )
    }
}
