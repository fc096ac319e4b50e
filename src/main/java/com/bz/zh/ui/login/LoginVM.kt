/*
 * Each login entry point (smsLogin, login, thirdLogin) goes through submit, which runs the request
 * and stores the accepted response in loginResponse before choosing the next step through one of
 * three events: bindPhone, faceVerify or continueLogin. Observers of those events resume the held
 * response; JVAuthParentActivity, for one, passes it to handleLoginSuccess on continueLogin.
 * handleLoginSuccess saves the token first, fetches the profile with it, and only then marks the
 * user logged in, posts login_state and finishes the activity. sendSmsCode and sendBindPhoneCode
 * share sendCode, and protocolChecked holds the terms checkbox for every screen that uses this
 * view model.
 */
package com.bz.zh.ui.login

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.app.util.DateUtils
import com.bz.zh.base.BaseViewModel
import com.bz.zh.constant.LoginWay
import com.bz.zh.extension.AnalyticsTracker
import com.bz.zh.extension.appCache
import com.bz.zh.extension.deviceCache
import com.bz.zh.extension.showToastIfNotEmpty
import com.bz.zh.extension.stringOrDefault
import com.bz.zh.extension.userCache
import com.bz.zh.net.Api
import com.bz.zh.net.ApiResponse
import com.bz.zh.vo.FaceVerifyVO
import com.bz.zh.vo.UserVO
import com.bz.zh.vo.savePersonInfo
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.launch

/**
 * Top-level, so one LiveData outlives every LoginVM and is shared by all screens, unlike the
 * per-view-model events below.
 */
private val loginResult = MutableLiveData<Boolean>()

/** True each time a held login response is resumed after its bind-phone, face or continue step. */
fun loginResultEvent(): MutableLiveData<Boolean> = loginResult

/** The notice of a login way under upkeep; an empty msg lets the login go on. */
data class AuthUphold(val msg: String, val appeal: Boolean)

/**
 * The login flow shared by the login screen, its two pages, the one-tap page and the phone binding
 * a QQ or WeChat login may ask for: it sends the SMS code, logs in the chosen way, holds the
 * server's answer while a phone binding or a face check comes first, and stores the session once
 * the login goes through.
 */
class LoginVM : BaseViewModel() {

    private val loginPage = MutableLiveData<Boolean>()
    /**
     * Set only by third-party logins, with the server's bindPhone value.
     */
    private val bindPhone = MutableLiveData<Int?>()
    private val faceVerify = MutableLiveData<FaceVerifyVO>()
    private val continueLogin = MutableLiveData<Boolean>()
    private val protocolChecked = MutableLiveData(false)

    /**
     * The accepted login waiting for its next step; each accepted submit replaces it, and
     * loginResponse() reads it back.
     */
    private var loginResponse: ApiResponse<UserVO>? = null
    private var pageSource = ""
    private var autoLogin = false
    private var autoLoginPending = false
    private var codeSent = false

    /**
     * An unset value counts as unchecked.
     */
    val isProtocolChecked: Boolean
        get() = protocolChecked.value == true

    fun loginResponse() = loginResponse

    fun loginPageEvent(): LiveData<Boolean> = loginPage

    /** The server's binding rule for a third-party account without a phone: 1 means it must bind. */
    fun bindPhoneEvent(): LiveData<Int?> = bindPhone

    fun faceVerifyEvent(): LiveData<FaceVerifyVO> = faceVerify

    fun continueLoginEvent(): LiveData<Boolean> = continueLogin

    /** Agreeing to the privacy terms ticks the protocol box. */
    fun privacyAgreed(): MutableLiveData<Boolean> = protocolChecked

    fun protocolCheckFlag(): LiveData<Boolean> = protocolChecked

    fun setProtocolChecked(checked: Boolean) {
        protocolChecked.value = checked
    }

    fun setPageSource(source: String) {
        pageSource = source
    }

    fun setAutoLogin(autoLogin: Boolean) {
        this.autoLogin = autoLogin
    }

    fun setAutoLoginPending(pending: Boolean) {
        autoLoginPending = pending
    }

    fun setCodeSent(sent: Boolean) {
        codeSent = sent
    }

    /** Reads the upkeep notice of [way] from the app config cache. */
    fun checkAuthUphold(way: LoginWay): AuthUphold {
        // For LoginWay.QQLOGIN the keys are app_auth_uphold_qqlogin and
        // app_auth_uphold_qqlogin_appeal.
        val key = "app_auth_uphold_${way.name.lowercase()}"
        return AuthUphold(appCache.getString(key), appCache.getBoolean("${key}_appeal"))
    }

    /** Asks the server to text a login code to [phone]; the answer says whether it was sent. */
    fun sendSmsCode(phone: String): LiveData<Boolean> =
        sendCode { Api.service.sendSmsCode(hashMapOf("mobile" to phone, "type" to 1)) }

    /** Asks the server to text a code for binding [phone] to the held login of [token]; the answer says whether it was sent. */
    fun sendBindPhoneCode(token: String, phone: String): LiveData<Boolean> =
        sendCode { Api.service.getBindPhoneSmsCode(token, phone, 1) }

    /**
     * Each call gets its own LiveData, set once when the request ends, so an observer sees only
     * this request's answer; the server's message is toasted either way.
     */
    private fun sendCode(request: suspend () -> ApiResponse<String>): LiveData<Boolean> {
        val sent = MutableLiveData<Boolean>()
        viewModelScope.launch {
            setLoading(true)
            val response = safeCall { request() }
            setLoading(false)
            showToastIfNotEmpty(response.message)
            sent.value = response.isSuccess
        }
        return sent
    }

    /** Logs in with [phone] and the texted [code]; an unknown phone is registered. */
    fun smsLogin(activity: Activity, phone: String, code: String) {
        val params = deviceParams().apply {
            put("mobile", phone)
            put("code", code)
        }
        // mayBindPhone is false, so an SMS login never stops for a phone binding.
        submit(activity, false) { Api.service.loginReg(params) }
    }

    /** Logs in with the password or one-tap [params]; QQ and WeChat go through thirdLogin. */
    fun login(activity: Activity, way: LoginWay, params: HashMap<String, Any>) {
        submit(activity, false) {
            when (way) {
                LoginWay.QQLOGIN -> Api.service.loginWithQq(params)
                LoginWay.WXLOGIN -> Api.service.loginWithWx(params)
                LoginWay.ACCOUNTPWD -> Api.service.loginNew(params)
            }
        }
    }

    /** Logs in with a QQ or WeChat grant; the server may ask for a phone binding first. */
    fun thirdLogin(activity: Activity, way: LoginWay, params: HashMap<String, Any>) {
        submit(activity, true) {
            // Any way but WXLOGIN is sent as a QQ login.
            if (way == LoginWay.WXLOGIN) Api.service.loginWithWx(params) else Api.service.loginWithQq(params)
        }
    }

    /** The QQ token, QQ web ticket or WeChat code of [way], with the device fields. */
    fun buildThirdLoginParams(
        way: LoginWay,
        qqAuthCode: String = "",
        wechatAuthCode: String = "",
        qqWebTicket: String = "",
    ): HashMap<String, Any> = deviceParams().apply {
        when (way) {
            // A QQ web ticket wins over the access token when both are given; other ways get only
            // the device fields.
            LoginWay.QQLOGIN -> if (qqWebTicket.isNotEmpty()) put("ticket", qqWebTicket) else put("access_token", qqAuthCode)
            LoginWay.WXLOGIN -> put("code", wechatAuthCode)
            else -> Unit
        }
    }

    /**
     * Stores the session of [response], caches the user's profile, tells every screen the user
     * logged in and closes [activity].
     */
    fun handleLoginSuccess(activity: Activity, response: ApiResponse<UserVO>) {
        val token = response.data?.token.stringOrDefault()
        // Requests carry the cached token, so it is stored before the profile is asked for.
        userCache.put("user_token", token)
        viewModelScope.launch {
            setLoading(true)
            val info = safeCall { Api.service.getPersonInfo(token) }
            setLoading(false)
            // A failed profile call skips the id and the profile, but the user is still marked
            // logged in below.
            info.data?.let {
                userCache.put("user_id", it.id.stringOrDefault())
                it.savePersonInfo()
            }
            userCache.put("user_login_state", true)
            AnalyticsTracker.trackEvent("login_success", mapOf("page_source" to pageSource))
            // Posted only after the login state is stored; the activity finishes last.
            LiveEventBus.get<Boolean>("login_state").post(true)
            activity.finish()
        }
    }

    /**
     * Built anew on each call, so callers can add their own keys.
     */
    private fun deviceParams() = hashMapOf<String, Any>(
        "imei" to deviceCache.getString("device_dfid"),
        "device_type" to "6",
        "timestamp" to DateUtils.currentTimeSeconds(),
        "version" to 2510
    )

    /**
     * Runs a login request. A refusal shows the server's message. An accepted login is held, then
     * goes to the phone binding the server asks for (third-party logins only), the face check, or
     * straight on.
     */
    private fun submit(activity: Activity, mayBindPhone: Boolean, request: suspend () -> ApiResponse<UserVO>) {
        // A finishing activity starts no request.
        if (activity.isFinishing) return
        viewModelScope.launch {
            setLoading(true)
            val response = safeCall { request() }
            if (!response.isSuccess) {
                setLoading(false)
                showToastIfNotEmpty(response.message)
                return@launch
            }
            // Held before branching, so whichever step comes next can resume the login with it.
            loginResponse = response
            val bindRule = response.data?.bindPhone
            // Any non-null rule stops here for binding, whatever its value; login and smsLogin
            // pass false and never stop.
            if (mayBindPhone && bindRule != null) {
                setLoading(false)
                bindPhone.value = bindRule
                return@launch
            }
            val face = safeCall {
                Api.service.whetherFaceVerify(mapOf("token" to response.data?.token.stringOrDefault(), "type" to 3))
            }
            setLoading(false)
            // A face check is asked for only when the call succeeds with a non-empty verifyId; a
            // failed check call lets the login go on.
            if (face.isSuccess && !face.data?.verifyId.isNullOrEmpty()) {
                faceVerify.value = face.data
            } else {
                continueLogin.value = true
            }
        }
    }
}
