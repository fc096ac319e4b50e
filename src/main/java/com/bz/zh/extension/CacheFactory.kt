/*
 * Creates SpCache instances under three fixed names, plus a plain Gson; the top-level userCache,
 * appCache and deviceCache properties read through getUserCache, getAppCache and getDeviceCache on
 * every access.
 */
package com.bz.zh.extension

import com.bz.zh.cache.SpCache
import com.bz.zh.context.ContextProvider
import com.google.gson.Gson

/**
 * The app's three caches: the logged-in user's data (cleared on logout), app settings, and this
 * device's ids.
 */
fun createUserCache() = SpCache(ContextProvider.context, "user_cache")

fun createAppCache() = SpCache(ContextProvider.context, "app_cache")

fun createDeviceCache() = SpCache(ContextProvider.context, "device_cache")

fun createGson() = Gson()

val userCache: SpCache
    get() = getUserCache()

val appCache: SpCache
    get() = getAppCache()

val deviceCache: SpCache
    get() = getDeviceCache()
