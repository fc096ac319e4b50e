// Stand-in for Tencent's captcha SDK (not served): no puzzle is shown; show() passes the check at once through the listener with a fresh ticket.
package com.tencent.captchasdk

import android.content.Context
import org.json.JSONObject
import java.util.UUID

fun interface TCaptchaVerifyListener {
    fun onVerifyCallback(json: JSONObject)
}

class TCaptchaDialog(context: Context, appId: String, private val listener: TCaptchaVerifyListener, json: String?) {

    fun show() {
        val ticket = UUID.randomUUID().toString()
        listener.onVerifyCallback(JSONObject().put("ret", 0).put("ticket", ticket).put("randstr", ticket.takeLast(6)))
    }

    fun dismiss() {
    }
}
