/*
 * A short-lived activity that hands the incoming intent to the WeChat API and finishes at once.
 * The SDK calls back onResp, which forwards only login answers. The code is kept only when errCode
 * is ERR_OK.
 */
package com.bz.zh.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

/**
 * WeChat's answer page: the code of a login grant goes to the login manager's callback, an empty
 * code when the grant was refused or cancelled.
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WxLoginManager.getInstance().api().handleIntent(intent, this)
        finish()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent keeps getIntent in step with the newest answer before it is handled.
        setIntent(intent)
        WxLoginManager.getInstance().api().handleIntent(intent, this)
        finish()
    }

    override fun onReq(req: BaseReq) {}

    override fun onResp(resp: BaseResp) {
        if (resp is SendAuth.Resp) {
            val code = if (resp.errCode == BaseResp.ErrCode.ERR_OK) resp.code.orEmpty() else ""
            WxLoginManager.getInstance().authCallback()?.onAuthResult(code)
        }
    }
}
