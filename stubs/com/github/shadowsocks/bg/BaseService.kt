// Stand-in for the shadowsocks service states (not served).
package com.github.shadowsocks.bg

object BaseService {
    enum class State { Idle, Connected, Stopped, Replace }
}
