/*
 * Holds a single nullable is_tip integer.
 */
package com.bz.zh.vo

data class OrderLimitVO(
    var is_tip: Int? = null
)
