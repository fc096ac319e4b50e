/*
 * Routes the user through account prerequisites read from the user cache before Alipay binding,
 * and passes two API calls through to Api.service.
 */
package com.bz.zh.ui.main

import android.content.Intent
import androidx.lifecycle.LiveData
import com.bz.zh.base.BaseAppCompatActivity
import com.bz.zh.base.BaseViewModel
import com.bz.zh.extension.getUserCache
import com.bz.zh.extension.showToastIfNotEmpty
import com.bz.zh.net.Api
import com.bz.zh.net.ApiResponse
import com.bz.zh.ui.personinfo.BindAlipayActivity
import com.bz.zh.ui.personinfo.BindPhoneActivity
import com.bz.zh.ui.personinfo.RealNameVerifyActivity
import com.bz.zh.ui.personinfo.SetPayPasswordActivity
import com.bz.zh.ui.personinfo.UnBindAlipayActivity
import com.bz.zh.vo.AppVersionVO
import com.bz.zh.vo.TokenVO

class SettingVM: BaseViewModel() {

    /**
     * Checks run in a fixed order: real-name verification, bound phone, pay password, then Alipay
     * account; the first unmet one shows a toast and opens its activity, and later checks are
     * skipped. For example, a verified user with a phone but no pay password gets
     * SetPayPasswordActivity without the Alipay account being looked at.
     */
    fun checkBindingAndNavigate(context: BaseAppCompatActivity<*>) {
        val aliAccount = getUserCache().get("user_alipay_account", "") as String
        val haveSetPayPassword = getUserCache().get("user_has_pay_password", false) as Boolean
        val verify = getUserCache().get("user_verify", false) as Boolean
        val phone = getUserCache().get("user_phone", "") as String
        val haveBindPhone = phone.isNotEmpty()

        if (verify) {
            if (haveBindPhone) {
                if (haveSetPayPassword) {
                    // With an account already cached, the unbind screen opens and receives it as
                    // the alipay_account extra; an empty string opens the bind screen instead.
                    if (aliAccount.isNotEmpty()) {
                        context.startActivity(Intent(context, UnBindAlipayActivity::class.java).apply {
                            putExtra("alipay_account", aliAccount)
                        })
                    } else {
                        context.startActivity(Intent(context, BindAlipayActivity::class.java))
                    }
                } else {
                    showToastIfNotEmpty("请先设置支付密码")
                    context.startActivity(Intent(context, SetPayPasswordActivity::class.java))
                }
            } else {
                showToastIfNotEmpty("请先绑定手机号")
                context.startActivity(Intent(context, BindPhoneActivity::class.java))
            }
        } else {
            showToastIfNotEmpty("请先实名认证")
            Intent(context, RealNameVerifyActivity::class.java).apply {
                // Passes the cached face token string as the needFaceVerify extra.
                putExtra("needFaceVerify", getUserCache().getString("user_center_face_token"))
            }.let(context::startActivity)
        }
    }

    fun requestTokenWithPassword(
        token: String,
        type: Int,
        password: String
    ): LiveData<ApiResponse<TokenVO>> {
        return Api.service.editRentVerify(token, type, password)
    }

    /**
     * Runs inside the base class's safeCall, so the return type is whatever safeCall yields.
     */
    suspend fun suspendCheckUpdate(token: String) = safeCall {
        Api.service.suspendCheckUpdate(token)
    }
}
