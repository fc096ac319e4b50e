package com.bz.zh.vo

/**
 * Alipay's marketing line shown under the Alipay pay way.
 */
data class AliMarketVO(
    var remind_text: String? = null
)
