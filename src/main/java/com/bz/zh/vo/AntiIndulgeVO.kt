/*
 * Holds a status code, an abnormal_zt code and a message, all nullable.
 */
package com.bz.zh.vo

data class AntiIndulgeVO(
    var status: Int? = null,
    var abnormal_zt: Int? = null,
    var message: String? = null
)
