/*
 * Carries auto-login data as a Parcelable. @Parcelize writes and reads every constructor property,
 * so GameInfoVO and VpnDataVO must be parcelable as well.
 */
package com.bz.zh.vo

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class QQAutoLoginVO(
    var unlockCode: String? = null,
    var gameInfo: GameInfoVO? = null,
    var gid: String? = null,
    var qqaccount: String? = null,
    var hid: String? = null,
    var orderid: String = "",
    var vpnDataVO: VpnDataVO? = null
) : Parcelable
