/*
 * Pairs a nullable red packet count with a money amount kept as a string.
 */
package com.bz.zh.vo

data class RedPacketCountVO(
    var hbCount: Int? = null,
    var money: String? = null
)
