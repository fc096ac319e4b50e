/*
 * Wraps one SharedPreferences file. put picks the editor call by the value's runtime type, and the
 * typed getters read back what put stored. Values of other types go through getGson as JSON
 * strings, which getObject parses back.
 */
package com.bz.zh.cache

import android.content.Context
import com.bz.zh.extension.getGson

/**
 * A key-value cache kept in the SharedPreferences file [name]. Strings, booleans and numbers are
 * stored as they are; any other value is stored as its JSON.
 */
class SpCache(context: Context, name: String) {

    private val prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    /** A null value removes the key. */
    fun put(key: String, value: Any?) {
        // apply updates memory at once and writes to disk in the background.
        val editor = prefs.edit()
        // Branches on the runtime type. Anything else, a Double included, becomes a JSON string,
        // so 1.5 is stored as "1.5".
        when (value) {
            null -> editor.remove(key)
            is String -> editor.putString(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            else -> editor.putString(key, getGson().toJson(value))
        }
        editor.apply()
    }

    /** Reads the key as the type of [defaultValue]. */
    fun get(key: String, defaultValue: Any?): Any? {
        // A default of a different type than the stored value makes SharedPreferences throw
        // ClassCastException. A null or other default returns the raw stored value.
        return when (defaultValue) {
            is String -> prefs.getString(key, defaultValue)
            is Boolean -> prefs.getBoolean(key, defaultValue)
            is Int -> prefs.getInt(key, defaultValue)
            is Long -> prefs.getLong(key, defaultValue)
            is Float -> prefs.getFloat(key, defaultValue)
            else -> prefs.all[key] ?: defaultValue
        }
    }

    fun getString(key: String, defaultValue: String = ""): String {
        return prefs.getString(key, defaultValue) ?: defaultValue
    }

    fun getBoolean(key: String, defaultValue: Boolean = false) = prefs.getBoolean(key, defaultValue)

    fun getInt(key: String, defaultValue: Int = 0) = prefs.getInt(key, defaultValue)

    fun getLong(key: String, defaultValue: Long = 0L) = prefs.getLong(key, defaultValue)

    /** An object stored by [put]; null when the key is absent. */
    fun <T> getObject(key: String, clazz: Class<T>): T? {
        // Parses the stored JSON string into clazz; a key that put stored as a number or boolean
        // throws on read.
        return prefs.getString(key, null)?.let { getGson().fromJson(it, clazz) }
    }

    fun hasKey(key: String) = prefs.contains(key)

    fun clear() {
        // Empties this file only, leaving other SpCache files alone.
        prefs.edit().clear().apply()
    }
}
