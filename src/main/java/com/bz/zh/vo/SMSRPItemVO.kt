package com.bz.zh.vo

import java.io.Serializable

/**
 * outtime is the expiry in epoch seconds.
 */
data class SMSRPItemVO(
    var money: String? = null,
    var memo: String? = null,
    var outtime: Long? = null
) : Serializable
