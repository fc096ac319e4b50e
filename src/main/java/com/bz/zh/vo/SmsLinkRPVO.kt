package com.bz.zh.vo

import java.io.Serializable

/**
 * New red packets sent by an SMS link; maxHbId is the newest one already shown.
 */
data class SmsLinkRPVO(
    var newHbBalance: String? = null,
    var maxHbId: String? = null,
    var popHbList: ArrayList<SMSRPItemVO>? = null
) : Serializable
