package com.bz.zh.vo

/**
 * Result of a third-party authorization: QQ gives openid and access_token, WeChat gives
 * wxAuthCode.
 */
data class ThirdLoginVO(
    var openid: String? = null,
    var access_token: String? = null,
    var wxAuthCode: String? = null
)
