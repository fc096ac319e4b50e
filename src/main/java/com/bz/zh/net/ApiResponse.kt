/*
 * Generic envelope that Gson fills from either key spelling for data, status and message.
 */
package com.bz.zh.net

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class ApiResponse<T>(
    @SerializedName(value = "data", alternate = ["pay_status"])
    var data: T?,
    @SerializedName(value = "status", alternate = ["code"])
    var status: Int,
    @SerializedName(value = "message", alternate = ["msg"])
    var message: String?,
    var count:Int?=null,
) : Serializable {
    /**
     * Only status 1 is a success; any other value, such as -1, is false.
     */
    val isSuccess: Boolean
        get() = status == 1
}
