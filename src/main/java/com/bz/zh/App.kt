/*
 * Runs once per process before any activity. onCreate publishes the instance, starts
 * ContextProvider so code without a Context can reach one, and attaches the logcat adapter to
 * Logger. The flags are plain in-memory fields, reset whenever the process starts again.
 */
package com.bz.zh

import android.app.Application
import com.bz.zh.context.ContextProvider
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.Logger

/**
 * The application: sets up the context provider (and with it the caches, which read it) and
 * the logger, and holds the app-wide flags.
 */
class App : Application() {

    /** Set once a time-limited red packet has been queued for showing. */
    var isShownTimeLimitRP = false

    /** Set when placing an order, so no random red packet is sent on top of it. */
    var isBreakSendRandomRP = false

    /** The package of the game the vbox runs; the order screen kills it and clears its login. */
    var vboxPackageAndroid = ""

    override fun onCreate() {
        super.onCreate()
        instance = this
        // Must come before any cache or path helper that reads ContextProvider.context.
        ContextProvider.init(this)
        Logger.addLogAdapter(AndroidLogAdapter())
    }

    companion object {
        /**
         * Reading it before onCreate throws, since the lateinit is still unset.
         */
        lateinit var instance: App
            private set
    }
}
