/*
 * Wraps one nullable list of RedPacketVO items, hb_list, which defaults to null.
 */
package com.bz.zh.vo

data class PushRedPacketVO(
    var hb_list: ArrayList<RedPacketVO>? = null
)
