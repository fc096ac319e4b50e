/*
 * Holds one jump_url string, which defaults to empty rather than null.
 */
package com.bz.zh.vo

data class KingGameActVo(
    var jump_url: String = ""
)
