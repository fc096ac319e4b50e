package com.bz.zh.vo

/**
 * A footprint row: the account and whether it is selected for deletion.
 */
data class BrowseMultiItemBean(
    var rentListBean: IndexGameListVO? = null,
    var selected: Boolean = false
)
