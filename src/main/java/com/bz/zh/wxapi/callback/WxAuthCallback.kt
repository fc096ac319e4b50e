/*
 * A one-method receiver that WXEntryActivity calls with every login answer.
 */
package com.bz.zh.wxapi.callback

/**
 * Told the code of a WeChat login grant; an empty code means no grant.
 */
abstract class WxAuthCallback {
    abstract fun onAuthResult(code: String)
}
