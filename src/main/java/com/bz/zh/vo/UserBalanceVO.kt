package com.bz.zh.vo

/**
 * The account balance in yuan, and the part of it that can be withdrawn.
 */
data class UserBalanceVO(
    var money: String? = null,
    var withdraw_money: String? = null
)
