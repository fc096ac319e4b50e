/*
 * steps is nullable, and each Step's title and time are nullable strings, so readers must check
 * every level for null.
 */
package com.bz.zh.vo

/**
 * The refund of an order as its progress page shows it: the amount refunded, its state and each
 * step with its time.
 */
data class OrderRefundProcessVO(
    var money: String? = null,
    var statusMap: String? = null,
    var steps: List<Step>? = null
) {
    data class Step(
        var title: String? = null,
        var time: String? = null
    )
}
