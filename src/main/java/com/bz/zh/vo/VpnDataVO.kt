package com.bz.zh.vo

import android.os.Parcelable
import com.bz.zh.extension.stringOrDefault
import kotlinx.parcelize.Parcelize

@Parcelize
data class VpnDataVO(
    val url: String?,
    val port: Int?,
    val pwd: String?,
    val acl_url: String?,
    val alluse: String?
) : Parcelable {
    // Falls back to the default host when no url is set
    val finalHost: String
        get() {
            // A null url becomes empty first, so both fall back; port gets no default.
            return url.stringOrDefault().ifEmpty {
                "world.speed.service.example"
            }
        }
}
