package com.bz.zh.vo

/**
 * A payment order: its trade number and the pay info handed to the payment provider.
 */
data class RerchargePayVO(
    var trade_no: String? = null,
    var pay_info: String? = null
)
