/*
 * Holds the WeChat API object and the pending login callback for the whole process. prepare
 * creates and registers the API once. api() calls prepare itself, but sendAuthRequest does not, so
 * it sends nothing until prepare or api has run.
 */
package com.bz.zh.wxapi

import com.bz.zh.context.ContextProvider
import com.bz.zh.wxapi.callback.WxAuthCallback
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * Asks WeChat for a login grant. WeChat answers through WXEntryActivity, which hands the code to
 * the callback set here.
 */
class WxLoginManager private constructor() {

    private var api: IWXAPI? = null

    private var authCallback: WxAuthCallback? = null

    companion object {
        const val WX_APP_ID = "YOUR_WX_APP_ID"

        /**
         * by lazy creates the single instance on the first getInstance call, synchronised by
         * default.
         */
        private val manager by lazy { WxLoginManager() }

        @JvmStatic
        fun getInstance() = manager
    }

    fun prepare() {
        if (api == null) {
            api = WXAPIFactory.createWXAPI(ContextProvider.context, WX_APP_ID, false).apply { registerApp(WX_APP_ID) }
        }
    }

    /**
     * The callback stays set after use; pass null to drop it.
     */
    fun setAuthCallback(callback: WxAuthCallback?) {
        authCallback = callback
    }

    fun authCallback() = authCallback

    fun sendAuthRequest() {
        val request = SendAuth.Req().apply {
            scope = "snsapi_userinfo"
            state = "wx_login"
        }
        api?.sendReq(request)
    }

    fun api(): IWXAPI {
        prepare()
        return api!!
    }
}
