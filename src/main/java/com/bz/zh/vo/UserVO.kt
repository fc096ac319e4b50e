package com.bz.zh.vo

/**
 * A login's answer: the session token and, for a third-party account without a phone, the
 * server's binding rule (1 must bind, 0 may bind).
 */
data class UserVO(
    var token: String? = null,
    var bindPhone: Int? = null
)
