package com.bz.zh.vo

import java.io.Serializable

/**
 * New-user limited-time welfare popup; shown only when is_pop is set and both beans are present.
 */
data class NewUserLimitHbVO(
    var is_pop: Boolean = false,
    var popWindowBean: Any? = null,
    var limitTimeHbBean: Any? = null
) : Serializable
