/*
 * Every server field is a nullable string except platDealInfo, whose nested PlatDealInfo carries
 * only jkx_sm. localRefundProcess defaults to false.
 */
package com.bz.zh.vo

/**
 * One complaint record of an order. localRefundProcess is set on the client only.
 */
data class OrderComplaintVO(
    var t: String? = null,
    var lx: String? = null,
    var imgurls: String? = null,
    var re: String? = null,
    var ztMap: String? = null,
    var ly: String? = null,
    var platDealInfo: PlatDealInfo? = null,
    var localRefundProcess: Boolean = false
) {
    data class PlatDealInfo(
        var jkx_sm: String? = null
    )
}
