/*
 * Holds one loaded page; firstPage is exposed only through isFirstPage, and page keeps the number
 * of the page the data came from.
 */
package com.bz.zh.net

/**
 * One loaded page of a paged list, with whether it is the first page and how its load ended.
 */
class PaginationDataWrapper<T>(
    val data: List<T>?,
    private val firstPage: Boolean,
    val loadState: DataLoadState,
    val page: Int
) {
    fun isFirstPage() = firstPage
}
