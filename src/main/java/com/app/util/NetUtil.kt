/*
 * Holds three independent checks: the connectivity service, the JVM proxy properties and the shape
 * of an address string.
 */
package com.app.util

import android.content.Context
import android.net.ConnectivityManager

/**
 * Network state checks.
 */
object NetUtil {

    @Suppress("DEPRECATION")
    fun isConnected(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network at all counts as not connected.
        return manager.activeNetworkInfo?.isConnected == true
    }

    /** Whether a system HTTP proxy is set. */
    fun isProxy(): Boolean {
        val host = System.getProperty("http.proxyHost")
        val port = System.getProperty("http.proxyPort")?.toIntOrNull() ?: -1
        // Needs both a host and a numeric port; a port of "abc" reads as -1, so it is no proxy.
        return !host.isNullOrEmpty() && port != -1
    }

    /** Whether [ip] is a dotted IPv4 address. */
    fun isValidIp(ip: String?): Boolean {
        val parts = ip?.trim()?.split(".") ?: return false
        return parts.size == 4 && parts.all { (it.toIntOrNull() ?: -1) in 0..255 && it.length in 1..3 }
    }
}
