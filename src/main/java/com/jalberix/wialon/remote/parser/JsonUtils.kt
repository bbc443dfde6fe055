package com.jalberix.wialon.remote.parser

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.jalberix.wialon.data.model.FeaturesData
import com.jalberix.wialon.remote.model.Item
import okhttp3.ResponseBody

/**
 * The body as JSON; an empty body gives JsonNull.
 */
fun ResponseBody.toJsonTree(): JsonElement = JsonParser.parseString(string())

/**
 * f applied to the value under key; null when the key is absent, JSON null or f fails on it.
 */
fun <T> check(jo: JsonObject, key: String, f: (JsonElement) -> T): T? {
    val value = jo.get(key)
    if (value == null || value.isJsonNull) return null
    return try {
        f(value)
    } catch (e: Exception) {
        null
    }
}

@JvmName("checkOf")
fun <T> JsonObject.check(key: String, f: (JsonElement) -> T): T? = check(this, key, f)

/**
 * An int sent as a number or as a string such as "1".
 */
fun checkInt(jo: JsonObject, key: String): Int? = check(jo, key) { it.asString.trim().toInt() }

fun checkIntBool(jo: JsonObject, key: String): Boolean? = checkInt(jo, key)?.let { it != 0 }

/**
 * "features": {"unlim": 1, "svcs": {"<name>": <int>, ...}}.
 */
fun Gson.parseFeatures(jo: JsonObject): FeaturesData {
    val unlimited = checkInt(jo, "unlim") == 1
    val services = mutableMapOf<String, Int>()
    check(jo, "svcs") { it.asJsonObject }?.entrySet()?.forEach { (name, value) ->
        services[name] = try {
            value.asInt
        } catch (e: Exception) {
            0
        }
    }
    return FeaturesData(unlimited, services)
}

fun Gson.parseItem(jo: JsonObject, hostUrl: String = "", unitId: Long? = null): Item =
    parseItem(this, jo, hostUrl, unitId)
