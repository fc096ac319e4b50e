package com.bz.zh.vo

data class UserVO(
    var token: String? = null
)
