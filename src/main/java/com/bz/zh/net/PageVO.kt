/*
 * Paged result whose items Gson reads from data, list or result.
 */
package com.bz.zh.net

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class PageVO<T>(
    @SerializedName(value = "data", alternate = ["list", "result"])
    val list: List<T>?,
    val count: Int?,
    val page: Int,
    val pageSize: Int?,
    val total: Int?
) : Serializable {
    /**
     * A null list counts as empty and returns false.
     */
    fun listIsNotEmpty() = list?.isNotEmpty() ?: false
}
