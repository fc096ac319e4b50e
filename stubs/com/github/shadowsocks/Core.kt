// Stand-in for the shadowsocks VPN core (not served): starting and stopping only change the reported state; no tunnel is opened.
package com.github.shadowsocks

import com.github.shadowsocks.aidl.ShadowsocksConnection
import com.github.shadowsocks.bg.BaseService

object Core {
    var CUSTOM_RULES_USER_URL = ""

    internal var state = BaseService.State.Idle
        private set
    internal val connections = mutableListOf<ShadowsocksConnection>()

    fun startService() = changeState(BaseService.State.Connected)

    fun stopService() {
        if (state == BaseService.State.Connected) changeState(BaseService.State.Stopped)
    }

    private fun changeState(newState: BaseService.State) {
        state = newState
        connections.toList().forEach { it.reportState() }
    }
}
