package com.bz.zh.vo

/**
 * An image shortcut that opens the account list filtered by key = value. description holds the
 * title hint, optionally followed by "|" and more text.
 */
data class TopImageFilterChildVo(
    var image_url: String? = null,
    var key: String = "",
    var value: String = "",
    var description: String = ""
)
