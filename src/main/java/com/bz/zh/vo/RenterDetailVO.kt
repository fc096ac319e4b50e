package com.bz.zh.vo

import java.io.Serializable

/**
 * Shelf detail of a rentable account. pmoney is the price per hour and bzmoney the deposit, in
 * yuan; szq and hzq are the shortest and longest rent in hours. quickType "vbox" is played in the vbox.
 */
data class RenterDetailVO(
    var id: String? = null,
    var gid: String? = null,
    var hzUserid: String? = null,
    var pn: String? = null,
    var gameName: String? = null,
    var gameZoneName: String? = null,
    var gameServerName: String? = null,
    var game_server_name_new: String? = null,
    var yx: String? = null,
    var shfs: String? = null,
    var quickType: String? = null,
    var zt: Int? = null,
    var szq: Int? = null,
    var hzq: Int? = null,
    var pmoney: Double? = null,
    var bzmoney: Double = 0.0,
    var couponPrice: Double? = null,
    var cRank: Int? = null,
    var imgurl2: String? = null,
    var app_game_banner: String? = null,
    var shareUrl: String? = null,
    var haoZtMap: String? = null,
    var accountTag: String? = null,
    var ulLabel: String? = null,
    var gameXdzt: Int? = null,
    var rentBaseline: Int? = null,
    var buyerRentC: Int? = null,
    var bespeakAllow: Int? = null,
    var bespeak_allow: Int? = null,
    var categoryid: Int? = null,
    var isCollect: Int? = null,
    var isRegression: Boolean? = null,
    var freePlayVO: FreePlayVO? = null,
    var channelDiscount: IndexChannelDiscountVO? = null,
    var actReturnHb: ActReturnHb? = null,
    var haoRentGiveList: MutableList<RentGive>? = null
) : Serializable {

    /**
     * Return red packet for new users: g yuan for an order of at least c yuan.
     */
    data class ActReturnHb(
        var order: Int? = null,
        var c: String? = null,
        var g: String? = null
    ) : Serializable

    /**
     * Renting at least rent hours gives give extra hours.
     */
    data class RentGive(
        var rent: Int = 0,
        var give: Int = 0,
        var remark: String? = null
    ) : Serializable
}
