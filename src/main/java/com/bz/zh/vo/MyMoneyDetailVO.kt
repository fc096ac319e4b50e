package com.bz.zh.vo

/**
 * One balance change: jkx_mc the kind, jkx_money the signed amount, jkx_usermoney the balance
 * after it.
 */
data class MyMoneyDetailVO(
    var jkx_mc: String? = null,
    var jkx_money: String? = null,
    var jkx_tjtimer: String? = null,
    var jkx_usermoney: Double? = null
)
