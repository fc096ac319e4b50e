package com.bz.zh.vo

import java.io.Serializable

/**
 * A red packet. status 0 usable, 1 used, 2 expired (isActivation 2: voided). rent_fee is the
 * minimum rent it applies to; isChecked is set on the client only.
 */
data class RedPacketVO(
    var id: String? = null,
    var balance: Double = 0.0,
    var rent_fee: Double? = null,
    var memo: String? = null,
    var type_str: String? = null,
    var outtime: String? = null,
    var status: Int = 0,
    var show_type: Int? = null,
    var is_double_hb: Int? = null,
    var isActivation: Int? = null,
    var isChecked: Boolean = false
) : Serializable
