/*
 * Holds a patch's version and patchId strings, both null by default.
 */
package com.bz.zh.vo

data class AppHotPatchVO(
    var version: String? = null,
    var patchId: String? = null
)
