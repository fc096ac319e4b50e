/*
 * Wraps a Retrofit call as LiveData that starts the call once, the first time an observer becomes
 * active, and delivers the result through postValue. An ApiResponse with status -1 ends a
 * logged-in session and opens the login screen instead of posting a value. Other ApiResponse
 * bodies are posted as they are, and failures only show a toast.
 */
package com.bz.zh.net

import android.content.Intent
import androidx.lifecycle.LiveData
import com.bz.zh.context.ContextProvider
import com.bz.zh.extension.getUserCache
import com.bz.zh.extension.showToastIfNotEmpty
import com.bz.zh.receiver.LoginStateManager
import com.bz.zh.ui.login.LoginActivity
import com.google.gson.JsonParseException
import com.jeremyliao.liveeventbus.LiveEventBus
import java.util.concurrent.atomic.AtomicBoolean
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

class CallLiveData(private val call: Call<Any?>) : LiveData<Any?>() {

    private val enqueued = AtomicBoolean(false)

    override fun onActive() {
        super.onActive()
        // compareAndSet lets only the first onActive enqueue, since a Call can run only once;
        // later activations see the last posted value.
        if (enqueued.compareAndSet(false, true)) {
            call.enqueue(object : Callback<Any?> {
                override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
                    // A response without a body (a non-2xx status) is reported as a failure.
                    val networkResponse = response.body() as? ApiResponse<*>
                        ?: return onFailure(call, HttpException(response))
                    // Observers receive nothing for a -1 response, whether or not the user was
                    // logged in.
                    if (networkResponse.status == -1) {
                        // 登录失效：已登录时清除本地用户信息并跳转登录页
                        if (getUserCache().getBoolean("user_login_state")) {
                            // Logout gets the cached user id before the cache is cleared, and then
                            // the login_state event announces the logged-out state.
                            LoginStateManager.logout(getUserCache().getString("user_id", ""))
                            getUserCache().clear()
                            LiveEventBus.get<Boolean>("login_state").post(false)
                            val context = ContextProvider.context
                            val intent = Intent(context, LoginActivity::class.java)
                            // NEW_TASK lets a context that is not an Activity start LoginActivity.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            context.startActivity(intent)
                        }
                    } else {
                        postValue(response.body())
                    }
                }

                // Both branches show the same toast, so the failure type does not change what the
                // user sees.
                override fun onFailure(call: Call<Any?>, throwable: Throwable) {
                    when (throwable) {
                        is JsonParseException,
                            -> {
                            showToastIfNotEmpty("服务异常，请稍后再试")
                        }

                        else -> {
                            showToastIfNotEmpty("服务异常，请稍后再试")
                        }
                    }
                }
            })
        }
    }
}
