/*
 * Game details. The class and its nested GamePackageInfo are both Serializable, so the whole
 * object fits in a Bundle. Every field, bao_name included, is nullable and null by default.
 */
package com.bz.zh.vo

import java.io.Serializable

data class GameInfoVO(
    var game_name: String? = null,
    var packageChannel: String? = null,
    var game_package_info: GamePackageInfo? = null,
    var writeRoot: Int? = null,
    var toollist: ArrayList<String>? = null,
    var whiteToolList: ArrayList<String>? = null
) : Serializable {

    data class GamePackageInfo(
        var bao_name: String? = null
    ) : Serializable
}
