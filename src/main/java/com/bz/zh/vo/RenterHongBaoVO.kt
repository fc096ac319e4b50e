package com.bz.zh.vo

import java.io.Serializable

/**
 * Red packets usable for one order: the best packet (redPacket), how many there are (count), the
 * next threshold (nextUse) and the red packet set meal (envInfo).
 */
data class RenterHongBaoVO(
    var count: Int? = null,
    var canUserHb: Boolean? = null,
    var maxMoney: Double? = null,
    var selectType: Int? = null,
    var redPacket: RedPacketVO? = null,
    var envHBSelect: RedPacketVO? = null,
    var nextUse: NextUse? = null,
    var envInfo: EnvInfo? = null
) : Serializable {

    /**
     * Buying rentFee yuan more makes a packet of balance yuan usable.
     */
    data class NextUse(
        var rentFee: Double? = null,
        var balance: Double? = null
    ) : Serializable

    /**
     * A set meal of total_num red packets worth total_money, sold for price.
     */
    data class EnvInfo(
        var name: String? = null,
        var price: Double? = null,
        var total_money: String? = null,
        var total_num: Int? = null,
        var child: ArrayList<RedPacketVO>? = null
    ) : Serializable
}
