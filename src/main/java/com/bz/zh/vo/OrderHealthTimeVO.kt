/*
 * Holds a healthTimeGive number and a tips string, both nullable.
 */
package com.bz.zh.vo

data class OrderHealthTimeVO(
    var healthTimeGive: Int? = null,
    var tips: String? = null
)
