package com.bz.zh.event

/**
 * Posted on the order_failed_limit_* bus keys when the user may not place the order; carries the
 * server's code and message for OrderLimitHintDialog.
 */
data class OrderLimitEvent(
    val code: Int? = null,
    val message: String? = null
)
