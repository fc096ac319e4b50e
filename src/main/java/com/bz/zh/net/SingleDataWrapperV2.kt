/*
 * Holds loaded data, a refresh flag and a load-more state.
 */
package com.bz.zh.net

import androidx.annotation.Keep

@Keep
data class SingleDataWrapperV2<T>(
    val data: T?,
    val isRefresh: Boolean,
    val loadMoreState: DataLoadState
)
