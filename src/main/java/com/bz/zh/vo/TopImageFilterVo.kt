/*
 * Wraps a nullable list of filter shortcuts, whose items may themselves be null.
 */
package com.bz.zh.vo

data class TopImageFilterVo(
    var filters: ArrayList<TopImageFilterChildVo?>? = null
)
