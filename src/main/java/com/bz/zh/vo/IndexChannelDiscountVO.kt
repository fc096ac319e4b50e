package com.bz.zh.vo

import java.io.Serializable

/**
 * Channel discount of an account, subtracted per rented hour when above zero.
 */
data class IndexChannelDiscountVO(
    var add_discount: Double = 0.0
) : Serializable
