package com.bz.zh.vo

/**
 * The red packets usable for one order.
 */
data class OrderSelectRedVO(
    var list: ArrayList<RedPacketVO>? = null
)
