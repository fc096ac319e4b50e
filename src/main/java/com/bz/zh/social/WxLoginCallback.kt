package com.bz.zh.social

import com.bz.zh.constant.LoginWay
import com.bz.zh.vo.ThirdLoginVO
import com.bz.zh.wxapi.callback.WxAuthCallback

class WxLoginCallback : WxAuthCallback() {
    override fun onAuthResult(code: String) {
        // An empty code is a failure. On success only the code field is filled.
        if (code.isNotEmpty()){
            SocialAuthLoginHelper.authLoginListener?.onLoginSuccess(LoginWay.WXLOGIN,ThirdLoginVO("","",code))
        }else{
            SocialAuthLoginHelper.authLoginListener?.onLoginFailure(LoginWay.WXLOGIN)
        }
    }
}
