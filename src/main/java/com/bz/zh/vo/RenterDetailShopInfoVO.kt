/*
 * Serializable record whose only mutable field is isCollectDianPu; all other properties are
 * read-only.
 */
package com.bz.zh.vo

import java.io.Serializable

data class RenterDetailShopInfoVO(
    val id: String?,
    val logo: String?,
    val name: String?,
    val isrz: Int,
    val sale_level: Int,
    val appraise_rate_h: Double,

    var isCollectDianPu: Boolean
) : Serializable
