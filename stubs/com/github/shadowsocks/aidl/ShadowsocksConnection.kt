// Stand-in for the shadowsocks service connection (not served): connects at once and reports the core's state to its callback.
package com.github.shadowsocks.aidl

import android.content.Context
import com.github.shadowsocks.Core
import com.github.shadowsocks.bg.BaseService
import com.github.shadowsocks.database.ProfileManager

interface IShadowsocksService

class TrafficStats

class ShadowsocksConnection(listenForDeath: Boolean = false) {

    interface Callback {
        fun stateChanged(state: BaseService.State, profileName: String?, msg: String?)
        fun trafficUpdated(profileId: Long, stats: TrafficStats?) {}
        fun trafficPersisted(profileId: Long) {}
        fun onServiceConnected(service: IShadowsocksService)
        fun onServiceDisconnected() {}
        fun onBinderDied() {}
        fun rustLog(log: String) {}
    }

    var bandwidthTimeout = 0L
    private var callback: Callback? = null

    fun connect(context: Context, callback: Callback) {
        this.callback = callback
        if (this !in Core.connections) Core.connections.add(this)
        callback.onServiceConnected(object : IShadowsocksService {})
        reportState()
    }

    fun disconnect(context: Context) {
        Core.connections.remove(this)
        callback = null
    }

    internal fun reportState() {
        callback?.stateChanged(Core.state, ProfileManager.getActiveProfiles()?.firstOrNull()?.name, null)
    }
}
