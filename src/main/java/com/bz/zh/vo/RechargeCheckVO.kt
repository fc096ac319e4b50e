package com.bz.zh.vo

/**
 * The pay ways on offer: recharge 1 lets a short balance be recharged, ali_market_flag picks the
 * Alipay marketing shown (1 banner, 3 tips folded away).
 */
data class RechargeCheckVO(
    var recharge: Int? = null,
    var ali_market_flag: Int? = null
)
