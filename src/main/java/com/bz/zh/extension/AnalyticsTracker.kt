/*
 * Sends analytics events to ThinkingData: every call resolves the SDK instance from the
 * application context and app id, then tracks a named event with its properties turned into JSON.
 * trackPageView builds its properties from the activity and passes them to trackEvent, and
 * setUserId and deviceId go to the same instance.
 */
package com.bz.zh.extension

import android.app.Activity
import cn.thinkingdata.android.ThinkingAnalyticsSDK
import com.bz.zh.base.BaseAppCompatActivity
import com.bz.zh.context.ContextProvider
import org.json.JSONObject

/**
 * The app's analytics, sent through the ThinkingData instance of the application.
 */
object AnalyticsTracker {
    private const val TA_APP_ID = "YOUR_TA_APP_ID"

    /**
     * A getter rather than a stored value, so every use calls sharedInstance again with the same
     * context and id.
     */
    private val sdk: ThinkingAnalyticsSDK
        get() = ThinkingAnalyticsSDK.sharedInstance(ContextProvider.context, TA_APP_ID)

    fun trackEvent(eventName: String, properties: Map<String, Any?>) {
        sdk.track(eventName, JSONObject(properties))
    }

    /**
     * Sends a page view for an activity whose automatic page tracking is switched off.
     */
    fun trackPageView(activity: Activity) {
        val vo = (activity as? BaseAppCompatActivity<*>)?.getScreenAutoTrackerVO()
        // The activity's own properties come first and the two reserved keys are added after them,
        // so those keys win on a clash; an activity that is not a BaseAppCompatActivity gets its
        // simple class name and a null title.
        trackEvent("ta_app_view", vo?.properties.orEmpty() + mapOf("#screen_name" to (vo?.pagename ?: activity.javaClass.simpleName), "#title" to vo?.pagepath))
    }

    /**
     * Later events are attributed to this account id.
     */
    fun setUserId(userId: String) {
        sdk.login(userId)
    }

    fun deviceId(): String = sdk.getDeviceId()
}
