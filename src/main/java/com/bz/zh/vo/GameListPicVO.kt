package com.bz.zh.vo

import java.io.Serializable

// 游戏列表右侧英雄图
data class GameListPicVO(
    var id: String?=null,
    var jkx_hid: String?=null,
    var jkx_pic: String?=null
): Serializable
