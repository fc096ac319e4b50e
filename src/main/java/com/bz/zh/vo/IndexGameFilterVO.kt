package com.bz.zh.vo

/**
 * A hot-word chip; item_select is toggled on the client.
 */
data class IndexGameFilterVO(
    var item_name: String = "",
    var item_select: Boolean = false
)
