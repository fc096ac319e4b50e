/*
 * Carried in PaginationDataWrapper.loadState to tell a list how a page load ended.
 */
package com.bz.zh.net

/**
 * Outcome of loading one page: loaded, failed, or nothing more to load.
 */
enum class DataLoadState {
    SUCCESS,
    FAIL,
    NO_MORE
}
