/*
 * Gathers the main screen's start-up requests in one view model. Each method reads login state and
 * token from the user cache and calls the API through safeCall inside viewModelScope. Results go
 * either to the app cache or to LiveEventBus channels that the main screen observes, and nothing
 * is returned to callers. loadPopups and handleLaunch do nothing for a logged-out user.
 * handleLaunch hands its red packet to the activity-scoped HomeTabVM instead of posting it.
 */
package com.bz.zh.ui.main

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.app.util.UriRouter
import com.bz.zh.App
import com.bz.zh.base.BaseViewModel
import com.bz.zh.extension.getAppCache
import com.bz.zh.extension.getUserCache
import com.bz.zh.net.Api
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.launch

/**
 * The main screen's start-up work: the app settings, the customer service badge, the pop-ups the
 * main screen queues, the time-limited red packet and links handed to the screen.
 */
class MainVM : BaseViewModel() {

    /**
     * Read again from the user cache flag "user_login_state" on every access, so a logout between
     * calls takes effect at once.
     */
    private val isLoggedIn: Boolean
        get() = getUserCache().getBoolean("user_login_state")

    /** Fetches the app settings and keeps them in the app cache as "app_config". */
    fun loadConfig() {
        viewModelScope.launch {
            // "2" and 2510 are fixed request arguments and are passed as they stand.
            val res = safeCall { Api.service.getAppConfig(getUserToken(), "2", 2510) }
            // A failed answer, or one without data, leaves the cached "app_config" as it was.
            if (res.isSuccess) res.data?.let { getAppCache().put("app_config", it) }
        }
    }

    /** Shows the stored count of unread customer service messages on the badges. */
    fun loadUnreadCount() {
        if (!isLoggedIn) return
        // No request is made here, so the badge shows whatever value last wrote "user_kf_msg_num".
        LiveEventBus.get<Int>("kf_badge").post(getUserCache().getInt("user_kf_msg_num"))
    }

    /**
     * Asks for the logged-in user's pop-ups: the order rebate, the new-user free play and the
     * activity pop-up. Each one the server has is posted for the main screen to queue.
     */
    fun loadPopups() {
        if (!isLoggedIn) return
        viewModelScope.launch {
            // The three requests run one after another in one coroutine, so posts arrive in the
            // order rebate, free play, activity pop-up. Each is posted only when its answer
            // succeeded and carried data.
            val orderBack = safeCall { orderCallbackResult(getUserToken()) }
            orderBack.data?.takeIf { orderBack.isSuccess }?.let {
                LiveEventBus.get<Any>("main_order_back_dialog").post(it)
            }
            val freePlay = safeCall { Api.service.fetchFreePlayMain(getUserToken()) }
            freePlay.data?.takeIf { freePlay.isSuccess }?.let {
                LiveEventBus.get<Any>("main_free_play_game").post(it)
            }
            val actPop = safeCall { Api.service.getActPop(getUserToken()) }
            // An activity pop-up whose jump_url is empty is dropped even when the call succeeded.
            actPop.data?.takeIf { actPop.isSuccess && it.jump_url.isNotEmpty() }?.let {
                LiveEventBus.get<Any>("main_act_pop").post(it)
            }
        }
    }

    /**
     * Each time the main screen is opened, a logged-in user may get the time-limited red packet,
     * unless one was shown already or an order is being placed.
     */
    fun handleLaunch(activity: Activity) {
        if (activity !is FragmentActivity || !isLoggedIn) return
        // These app-wide flags are only read here. Whatever sets them decides whether a later
        // launch asks the server again.
        if (App.instance.isShownTimeLimitRP || App.instance.isBreakSendRandomRP) return
        viewModelScope.launch {
            val res = safeCall { Api.service.sendRandHb(getUserToken(), 2510) }
            val redPackage = res.data
            // isFinishing is checked because the answer may arrive after the activity began to
            // close.
            if (res.isSuccess && redPackage != null && !activity.isFinishing) {
                // ViewModelProvider(activity) returns the activity-scoped instance, the same
                // HomeTabVM the activity's fragments get.
                ViewModelProvider(activity)[HomeTabVM::class.java]
                    .handleLimitRedPackage(activity, redPackageVO = redPackage)
            }
        }
    }

    /** A link handed to the main screen (its intent data) opens where it points. */
    fun handleIntent(activity: Activity, intent: Intent) {
        // An intent without data does nothing, and an activity that is not a FragmentActivity
        // ignores the link too.
        val uri = intent.data ?: return
        if (activity is FragmentActivity) {
            UriRouter.handleUri(activity, uri.toString())
        }
    }
}
