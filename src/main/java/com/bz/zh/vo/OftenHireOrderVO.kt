/*
 * A Serializable row: hid defaults to empty, while img, role_name, hire_num and pmoney are
 * nullable.
 */
package com.bz.zh.vo

import java.io.Serializable

data class OftenHireOrderVO(
    var hid: String = "",
    var img: String? = null,
    var role_name: String? = null,
    var hire_num: Int? = null,
    var pmoney: String? = null
) : Serializable
