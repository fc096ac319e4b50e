/*
 * Holds a verifyId and an rname string, both nullable and null by default.
 */
package com.bz.zh.vo

data class FaceVerifyVO(
    var verifyId: String? = null,
    var rname: String? = null
)
