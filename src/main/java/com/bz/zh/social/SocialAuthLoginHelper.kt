/*
 * Starts QQ or WeChat login after checking that the matching app is installed, and keeps one
 * listener that the auth callbacks report to. The caller sets the listener and then calls login.
 * Callbacks such as WxLoginCallback read authLoginListener and call its methods, and do nothing
 * when it is null.
 */
package com.bz.zh.social

import android.app.Activity
import cn.jiguang.share.android.api.JShareInterface
import cn.jiguang.share.qqmodel.QQ
import com.bz.zh.constant.LoginWay
import com.app.util.AppInstallChecker
import com.bz.zh.vo.ThirdLoginVO
import com.bz.zh.wxapi.WxLoginManager
import com.orhanobut.logger.Logger
import com.bz.zh.extension.showToastIfNotEmpty

/**
 * 第三方登录
 *
 */
object SocialAuthLoginHelper{

    /**
     * This is a single global slot, so a later setOnAuthLoginListener call replaces the earlier
     * listener.
     */
    var authLoginListener:SocialLoginListener? = null
        private set

    fun setOnAuthLoginListener(result : SocialLoginListener?){
        authLoginListener = result
    }

    fun login(context : Activity, loginWay : LoginWay){
        try {
            var isInstall : Boolean
            // Any way other than WXLOGIN is checked against the QQ package, including ways that
            // later fall to the unknown-type branch.
            if (loginWay==LoginWay.WXLOGIN){
                isInstall = AppInstallChecker.isInstalled(context,"com.tencent.mm")
            }else{
                isInstall = AppInstallChecker.isInstalled(context,"com.tencent.mobileqq")
            }

            if (isInstall){
                when(loginWay){
                    LoginWay.QQLOGIN->{
                        JShareInterface.authorize(QQ.Name, QqLoginCallback())
                    }
                    LoginWay.WXLOGIN->{
                        WxLoginManager.getInstance().prepare()
                        WxLoginManager.getInstance().setAuthCallback(WxLoginCallback())
                        WxLoginManager.getInstance().sendAuthRequest()
                    }
                    else->{
                        Logger.d("SocialAuthLoginHelper 未知授权类型");
                    }
                }
            }else{
                showToastIfNotEmpty(if (loginWay==LoginWay.WXLOGIN)"未检测到微信，请确认是否已安装" else "未检测到QQ，请确认是否已安装")
            }

        } catch (e: Exception) {
            // Exceptions are only printed, and the listener gets no failure call.
            e.printStackTrace()
        }
    }

    interface SocialLoginListener {
        fun onLoginSuccess(type: LoginWay, data : ThirdLoginVO)
        fun onAuthCancel(type: LoginWay)
        fun onLoginFailure(type: LoginWay)
    }

}
