/*
 * App.onCreate calls init, which stores the application and registers this object for activity
 * callbacks. From then on, each creation or resume records the newest activity, and a destruction
 * clears the record when it is the recorded activity.
 */
package com.bz.zh.context

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import java.lang.ref.WeakReference

/**
 * The application context, and the activity last created or resumed, for code that has neither
 * at hand. App registers it for the activity callbacks.
 */
object ContextProvider : Application.ActivityLifecycleCallbacks {

    /**
     * Reading it before init throws.
     */
    lateinit var context: Context
        private set

    /**
     * Weak, so holding it never keeps a closed activity in memory.
     */
    private var currentActivity: WeakReference<Activity>? = null

    fun init(application: Application) {
        context = application
        application.registerActivityLifecycleCallbacks(this)
    }

    fun currentActivity(): Activity? = currentActivity?.get()

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        currentActivity = WeakReference(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = WeakReference(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Compared by identity: when a lower activity is destroyed, the recorded top one stays.
        if (currentActivity?.get() === activity) currentActivity = null
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
