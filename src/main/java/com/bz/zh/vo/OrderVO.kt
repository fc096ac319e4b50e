/*
 * Holds one rent order as a Serializable data class that also implements MultiItemEntity. A
 * multi-type list adapter reads its itemType to pick the row layout, so order rows and the
 * often-hired strip can share one list. Most fields are nullable and default to null. actId, gid,
 * orderStatus, orderStart and itemType instead default to an empty string or zero, so they are
 * never null.
 */
package com.bz.zh.vo

import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.Serializable

/**
 * A rent order. itemType 0 is an order row and 1 a strip of often-hired accounts (oftenHire).
 * Money fields are in yuan; remainTime is in seconds.
 */
data class OrderVO(
    var id: String? = null,
    var actId: String = "",
    var gid: String = "",
    var gameid: String? = null,
    var pn: String? = null,
    var imgurl: String? = null,
    var yx: String? = null,
    var zh: String? = null,
    var mm: String? = null,
    var jsm: String? = null,
    var shfs: Int? = null,
    var unlockCode: String? = null,
    var gameZoneName: String? = null,
    var rentHours: Int? = null,
    var pm: Double? = null,
    var realPm: Double? = null,
    var bzmoney: Double? = null,
    var hongbaoUseMoney: Double? = null,
    var stimer: String? = null,
    var etimer: String? = null,
    var remainTime: Long? = null,
    var orderStatus: Int = 0,
    var orderStart: Int = 0,
    var statusMap: String? = null,
    var verify: Int? = null,
    var autoLogin: Int? = null,
    var isGuard: Int? = null,
    var refundShow: Int? = null,
    var appealTimeOut: OrderAppealTimeoutVO? = null,
    var tsList: ArrayList<Any>? = null,
    var helperStatus: Int? = null,
    var helperInfo: HelperInfo? = null,
    var vpnSwitch: Int? = null,
    var quickType: String? = null,
    var quickLoginCloud: Int? = null,
    var gameDownLoadUrl: String? = null,
    var oftenHire: ArrayList<OftenHireOrderVO>? = null,
    override var itemType: Int = 0
) : Serializable, MultiItemEntity {

    /**
     * HelperInfo is Serializable too, because serializing an order also writes its helperInfo
     * field, and a value that is not serializable there would make that fail.
     */
    data class HelperInfo(
        var autoApplyStatus: Int? = null,
        var helperBtn: Int? = null
    ) : Serializable
}
