/*
 * Holds share content as a Serializable data class. gameMoney and defaultTitle default to empty
 * strings, and every other field may be null.
 */
package com.bz.zh.vo

import java.io.Serializable

data class ShareVO(
    var title: String? = null,
    var link: String? = null,
    var imgUrl: String? = null,
    var staticImgUrl: String? = null,
    var gameName: String? = null,
    var gameZoneName: String? = null,
    var gameServerName: String? = null,
    var gameMoney: String = "",
    var defaultTitle: String = ""
) : Serializable
