/*
 * Serializable holder of one nullable flag, isFreePlay, which defaults to null.
 */
package com.bz.zh.vo

import java.io.Serializable

data class RPTimeLimitVO(
    var isFreePlay: Boolean? = null
) : Serializable
