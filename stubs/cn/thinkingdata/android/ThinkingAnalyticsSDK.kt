// Stand-in for the ThinkingData analytics SDK (not served): keeps tracked events in memory instead of sending them.
package cn.thinkingdata.android

import android.content.Context
import org.json.JSONObject
import java.util.Collections
import java.util.UUID

class ThinkingAnalyticsSDK private constructor(val appId: String) {

    /** One tracked event, with the account it was tracked under. */
    class Event(val name: String, val properties: JSONObject, val accountId: String?)

    /** Every event tracked so far, oldest first. */
    val events: MutableList<Event> = Collections.synchronizedList(mutableListOf())

    private val deviceId = UUID.randomUUID().toString()
    private var accountId: String? = null

    fun track(eventName: String, properties: JSONObject?) {
        events.add(Event(eventName, properties ?: JSONObject(), accountId))
    }

    fun track(eventName: String) = track(eventName, null)

    fun login(accountId: String) {
        this.accountId = accountId
    }

    fun logout() {
        accountId = null
    }

    fun getDeviceId(): String = deviceId

    companion object {
        /**
         * sharedInstance ignores serverUrl and never uses context. The SDK uploads its events to
         * that receiver URL.
         */
        private val instances = LinkedHashMap<String, ThinkingAnalyticsSDK>()

        /** The instance for appId, made on first use. */
        @JvmStatic
        fun sharedInstance(context: Context, appId: String, serverUrl: String = ""): ThinkingAnalyticsSDK =
            synchronized(instances) { instances.getOrPut(appId) { ThinkingAnalyticsSDK(appId) } }

        internal fun all(): List<ThinkingAnalyticsSDK> = synchronized(instances) { instances.values.toList() }
    }
}

/** Marks a screen whose views the auto-tracker does not report. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class ThinkingDataIgnoreTrackAppViewScreen
