package com.bz.zh.vo

import java.io.Serializable

/** A newer version of the app; [url] is where its package downloads from. */
class AppVersionVO(val url: String? = null) : Serializable
