/*
 * Tag entry for one hid; only hid is read-only after construction.
 */
package com.bz.zh.vo

import java.io.Serializable

data class MarkTagVO(
    var id: String? = null,
    val hid: String? = null,
    var tags: String? = null,
    var tags_num: String? = null
): Serializable
