/*
 * Builds a UnitState from a JSON array by scanning each object element. A "trips" object is
 * decoded into a Trip with Gson, and an "ignition" object is reduced to a nullable on/off flag. A
 * later element that carries either key overwrites the value found in an earlier one.
 */
package com.jalberix.wialon.remote.parser

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.jalberix.wialon.remote.model.Trip
import com.jalberix.wialon.remote.model.UnitState

fun parseUnitState(gson: Gson, ja: JsonArray): UnitState {
    var trip: Trip? = null
    var ignition:Boolean? = null
    ja.forEach {
        if (it.isJsonObject) {
            val jo = it.asJsonObject
            if (jo.has("trips")) {
                if (jo["trips"].isJsonObject) {
                    val trips = jo["trips"].asJsonObject
                    trip = parseTrips(gson, trips)
                    // An element carrying a trips object is not checked for ignition.
                    return@forEach
                }
            }
            if (jo.has("ignition")) {
                if (jo["ignition"].isJsonObject) {
                    val ign = jo["ignition"].asJsonObject
                    ignition = parseIgnition(ign)
                }
            }
        }
    }
    return UnitState().apply {
        this.trip = trip
        this.ignition = ignition
    }
}

private fun parseTrips(gson: Gson, jo: JsonObject): Trip {
    return gson.fromJson(jo, object : TypeToken<Trip>() {}.type)
}

private fun parseIgnition(jo: JsonObject): Boolean? {
    // Keys must parse as numbers, and the lowest-numbered entry holding a "value" wins, so
    // {"5":{"value":1},"2":{"value":0}} yields false.
    val ignition = jo.entrySet().sortedBy { it.key.toLong() }.find { it.value.isJsonObject && it.value.asJsonObject.has("value") }
    val ignitionValue = ignition?.value?.asJsonObject?.get("value")?.asDouble
    // -348201.3876 is the special value for a reading that is not available
    return if (ignitionValue == null || ignitionValue == -348201.3876) {
        null
    } else {
        // Any reading other than 0.0 counts as on.
        ignitionValue != 0.0
    }
}
