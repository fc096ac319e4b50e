package com.bz.zh.vo

/**
 * A timeout fine. end_time is in seconds; isChecked is set on the client only.
 */
data class OrderPunishVO(
    var bid: String? = null,
    var order_id: String? = null,
    var title: String? = null,
    var img: String? = null,
    var time: String? = null,
    var order_money: String? = null,
    var status: String? = null,
    var money: Double? = null,
    var end_time: Long? = null,
    var isChecked: Boolean = false
)
