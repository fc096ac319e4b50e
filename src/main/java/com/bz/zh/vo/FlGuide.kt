package com.bz.zh.vo

/**
 * Login guide of a game: guide text and the tutorial (type 1 images, type 3 video).
 */
data class FlGuide(
    var guideWords: String? = null,
    var imgs: ArrayList<String>? = null,
    var type: Int? = null
)
