package com.bz.zh.vo

/**
 * Cached complaint-limit hint: how often it was shown (index) out of count, and when.
 */
data class TsJJHintVO(
    var timestamp: Long = 0L,
    var index: Int? = null,
    var count: Int = 0
)
