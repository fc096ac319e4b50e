/*
 * A Serializable holder of a single nullable ts_type string.
 */
package com.bz.zh.vo

import java.io.Serializable

data class OrderAppealTimeoutVO(
    var ts_type: String? = null
) : Serializable
