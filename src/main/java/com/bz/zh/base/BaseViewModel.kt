/*
 * Wraps suspend network calls so that failures come back as values, and broadcasts loading state
 * on an event bus. safeCall turns any exception into status -99. When a response has status -1 and
 * the cached login flag is set, it logs the user out, clears the cache, posts false on
 * "login_state" and opens LoginActivity. safeCallData gives an empty list on failure, and
 * safeCallString gives a fixed error message.
 */
package com.bz.zh.base

import android.content.Intent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bz.zh.context.ContextProvider
import com.bz.zh.extension.getUserCache
import com.bz.zh.net.ApiResponse
import com.bz.zh.receiver.LoginStateManager
import com.bz.zh.ui.login.LoginActivity
import com.google.gson.JsonParseException
import com.jeremyliao.liveeventbus.LiveEventBus
import com.orhanobut.logger.Logger
import java.io.IOException
import java.util.concurrent.CancellationException

open class BaseViewModel : ViewModel(){


    private val liveData = MutableLiveData<Any>()
    fun getUserToken(): String = getUserCache().getString("user_token", "")

    /**
     * Posts on the shared "view_model_loading" key, so every observer of that key sees loading
     * changes from any subclass.
     */
    protected fun setLoading( loading:Boolean ){
        LiveEventBus.get<Boolean>("view_model_loading")
            .post(loading)
    }
    open fun showLoading() = setLoading(true)

    open fun hideLoading() = setLoading(false)

    suspend fun <T> safeCall(
        block: suspend () -> ApiResponse<T>
    ): ApiResponse<T> {
        var apiResponse: ApiResponse<T>
        try {
            apiResponse = block()
            // A -1 status counts as an expired session only while the cached login flag is set.
            // The user id is read before the cache is cleared, because clearing would lose it.
            if (apiResponse.status == -1 && getUserCache().getBoolean("user_login_state")) {
                LoginStateManager.logout(getUserCache().getString("user_id", ""))
                getUserCache().clear()
                LiveEventBus.get<Boolean>("login_state")
                    .post(false)
                //token过期 重新登录
                val context = ContextProvider.currentActivity() ?: ContextProvider.context
                val intent = Intent(context, LoginActivity::class.java)
                // When no activity is current, the context is the application context, and
                // starting an activity from a context that is not an activity needs this flag.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
        } catch (e: JsonParseException) {
            apiResponse = ApiResponse(
                null, -99, "数据异常，请稍后再试"
            )
            Logger.e(e, "API->JsonParseException:")
        } catch (t: Throwable) {
            Logger.e(t, "API->Throwable:")
            // A CancellationException, or an IOException whose message is exactly "Canceled",
            // still yields -99 but with a null message, unlike the other failures.
            apiResponse = if (t is CancellationException || t is IOException && t.message == "Canceled") {
                ApiResponse(null,-99,null)
            } else {
                ApiResponse(
                    null, -99, "服务异常，请稍后再试"
                )
            }
        }
        return apiResponse
    }
    suspend fun <T> safeCallData(
        block: suspend () -> ArrayList<T>
    ): ArrayList<T> {
        var data: ArrayList<T>
        try {
            data = block()
        } catch (e: JsonParseException) {
            data = arrayListOf<T>()
            Logger.e(e, "API->JsonParseException:")
        } catch (t: Throwable) {
            data = arrayListOf<T>()
            Logger.e(t, "API->Throwable:")
        }
        return data
    }
    suspend fun safeCallString(
        block: suspend () -> String
    ): String {
        var result: String
        try {
            result = block()
        } catch (t: Throwable) {
            result = "服务异常，请稍后再试"
            Logger.e(t, "API->Throwable:")
        }
        return result
    }
}
