/*
 * A game entry: nullable id and imgurl, an empty title, and isDefault false by default.
 */
package com.bz.zh.vo

data class AppGameVO(
    var id: String? = null,
    var title: String = "",
    var imgurl: String? = null,
    var isDefault: Boolean = false
)
