package com.bz.zh.vo

import java.io.Serializable

/**
 * Limited-time red packets, optionally with a free play offer (freePlayTimeVO).
 */
data class RedPackageVO(
    var freePlayTimeVO: Any? = null,
    var limitRedPackages: ArrayList<RedPacketVO>? = null
) : Serializable
