/*
 * Holds a nullable list of image strings, null by default.
 */
package com.bz.zh.vo

data class IndexImgListVO(
    var list: ArrayList<String>? = null
)
