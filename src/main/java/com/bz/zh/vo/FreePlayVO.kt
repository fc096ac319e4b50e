package com.bz.zh.vo

import java.io.Serializable

/**
 * Free play offer of an account; status 3 means it can be claimed. isReg 1 is a new user.
 */
data class FreePlayVO(
    var freePlayStutus: Int = 0,
    var freePlayId: String? = null,
    var isReg: Int? = null
) : Serializable
