package com.bz.zh.vo

/**
 * Page name, page path and extra properties reported with a screen's auto-tracked view.
 */
data class ScreenAutoTrackerVO(
    val pagename: String,
    val pagepath: String,
    val properties: HashMap<String, Any> = hashMapOf()
)
