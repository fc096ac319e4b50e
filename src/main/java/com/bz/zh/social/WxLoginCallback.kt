package com.bz.zh.social

import com.bz.zh.constant.LoginWay
import com.bz.zh.vo.ThirdLoginVO
import com.bz.zh.wxapi.callback.WxAuthCallback
import com.bz.zh.extension.stringOrDefault

class WxLoginCallback : WxAuthCallback() {
    override fun onAuthResult(code: String) {
        // A null-safe empty code is a failure. On success only the code field is filled.
        if (code.stringOrDefault().isNotEmpty()){
            var data = ThirdLoginVO("","",code)
            SocialAuthLoginHelper.authLoginListener?.onLoginSuccess(LoginWay.WXLOGIN,data)
        }else{
            SocialAuthLoginHelper.authLoginListener?.onLoginFailure(LoginWay.WXLOGIN)
        }
    }
}
