package com.bz.zh.vo

/**
 * One page of accounts of a game, with its hot-word chips (filters) and search words.
 */
data class IndexGameVO(
    var list: List<IndexGameListVO>? = null,
    var pageSize: Int? = null,
    var filters: ArrayList<IndexGameFilterVO>? = null,
    var orderGame: ArrayList<String>? = null,
    var hotKeywords: ArrayList<String>? = null
)
