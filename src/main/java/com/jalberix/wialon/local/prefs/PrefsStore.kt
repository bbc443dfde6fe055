/*
 * Wraps one private SharedPreferences file for subclasses: put stores a value by its runtime type,
 * putJson turns structured values into Gson strings first, and getJson reads them back with their
 * full generic type.
 */
package com.jalberix.wialon.local.prefs

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * A SharedPreferences file; structured values are kept as Gson JSON strings.
 */
abstract class PrefsStore(context: Context, name: String) {
    protected val prefs: SharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)
    protected val gson = Gson()

    protected inline fun <reified T> getJson(key: String): T? =
        prefs.getString(key, null)?.let { gson.fromJson<T>(it, object : TypeToken<T>() {}.type) }

    protected fun putJson(key: String, value: Any?) {
        put(key, value?.let { gson.toJson(it) })
    }

    /**
     * Null removes the key, and Double or any other type becomes its string. apply updates the
     * in-memory map at once, so a read right after sees the new value.
     */
    protected fun put(key: String, value: Any?) {
        prefs.edit().apply {
            when (value) {
                null -> remove(key)
                is Boolean -> putBoolean(key, value)
                is Int -> putInt(key, value)
                is Long -> putLong(key, value)
                is Float -> putFloat(key, value)
                else -> putString(key, value.toString())
            }
        }.apply()
    }

    /**
     * contains tells a stored 0 apart from an absent key.
     */
    protected fun getLongOrNull(key: String): Long? = if (prefs.contains(key)) prefs.getLong(key, 0L) else null

    protected fun getIntOrNull(key: String): Int? = if (prefs.contains(key)) prefs.getInt(key, 0) else null
}
