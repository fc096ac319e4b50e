/*
 * Holds the environment name as a compile-time constant, so it is inlined wherever it is read.
 */
package com.bz.zh.net

/**
 * Build settings read by [Api]: APP_ENV picks the hosts ("release", "debug" or "pre").
 */
object BuildConfig {
    const val APP_ENV = "release"
}
