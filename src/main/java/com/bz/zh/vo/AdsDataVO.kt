/*
 * One ad: image path, target url and title, each nullable and null by default.
 */
package com.bz.zh.vo

data class AdsDataVO(
    var img_path: String? = null,
    var url: String? = null,
    var title: String? = null
)
