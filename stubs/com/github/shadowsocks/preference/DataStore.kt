// Stand-in for the shadowsocks settings store (not served): the in-memory profiles need no set-up.
package com.github.shadowsocks.preference

object DataStore {
    fun initGlobal() {
    }
}
