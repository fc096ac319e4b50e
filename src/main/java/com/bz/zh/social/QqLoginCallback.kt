/*
 * Receives JiGuang share auth results for QQ and forwards each one to SocialAuthLoginHelper's
 * shared listener as success, failure or cancel, always tagged QQLOGIN. When that listener is
 * null, the result is dropped.
 */
package com.bz.zh.social

import cn.jiguang.share.android.api.AuthListener
import cn.jiguang.share.android.api.Platform
import cn.jiguang.share.android.model.AccessTokenInfo
import cn.jiguang.share.android.model.BaseResponse
import com.bz.zh.constant.LoginWay
import com.bz.zh.vo.ThirdLoginVO

/**
 * Hands the QQ grant to the login listener: its open id and access token, which the server logs
 * in with.
 */
class QqLoginCallback : AuthListener {

    override fun onComplete(platform: Platform, action: Int, data: BaseResponse) {
        // A response that is not an AccessTokenInfo is reported as a failure, the same as an
        // error.
        val token = data as? AccessTokenInfo
        if (token == null) {
            SocialAuthLoginHelper.authLoginListener?.onLoginFailure(LoginWay.QQLOGIN)
            return
        }
        // The third ThirdLoginVO field is left null for QQ.
        SocialAuthLoginHelper.authLoginListener?.onLoginSuccess(LoginWay.QQLOGIN, ThirdLoginVO(token.openid, token.token, null))
    }

    override fun onError(platform: Platform, action: Int, errorCode: Int, error: Throwable?) {
        SocialAuthLoginHelper.authLoginListener?.onLoginFailure(LoginWay.QQLOGIN)
    }

    override fun onCancel(platform: Platform, action: Int) {
        SocialAuthLoginHelper.authLoginListener?.onAuthCancel(LoginWay.QQLOGIN)
    }
}
