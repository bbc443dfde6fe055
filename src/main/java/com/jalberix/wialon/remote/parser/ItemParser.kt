/*
 * Builds an Item from a server item object by reading each short key through check. A key that is
 * absent, JSON null or fails to convert leaves only its own field null, and the rest of the item
 * is still read. Nested values go to helper parsers here or in ItemPropertyParser. Most of these
 * helpers hand the JSON to Gson with an anonymous TypeToken so the generic map or list type is
 * kept. parseParameters and parseCustomProperty walk their entries one by one and skip any that
 * are malformed, printing the exception.
 */
package com.jalberix.wialon.remote.parser

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.jalberix.wialon.data.model.ParameterData
import com.jalberix.wialon.remote.commands.Command
import com.jalberix.wialon.remote.model.Item
import com.jalberix.wialon.remote.model.MessageModel
import com.jalberix.wialon.remote.model.MobileAppModel
import com.jalberix.wialon.remote.model.Position
import com.jalberix.wialon.remote.model.ProfileField
import com.jalberix.wialon.remote.model.Property
import com.jalberix.wialon.remote.model.Sensor
import com.jalberix.wialon.remote.model.VideoParams

/**
 * UpdateSessionItemsParser passes the entry's "i" value as unitId. With the default hostUrl, icon
 * uris are stored as sent.
 */
fun parseItem(gson: Gson, jo: JsonObject, hostUrl: String = "", unitId: Long? = null): Item {
    return Item().apply {
        // A non-null unitId always replaces the "id" sent in the object.
        id = unitId ?: check(jo, "id") { it.asLong }
        resourceId = check(jo, "bact") { it.asLong }
        cls = check(jo, "cls") { it.asInt }
        uid = check(jo, "uid") { it.asString }
        name = check(jo, "nm") { it.asString }
        hardware = check(jo, "hw") { it.asLong }
        firstPhoneNumber = check(jo, "ph") { it.asString }
        secondPhoneNumber = check(jo, "ph2") { it.asString }
        // The icon uri is stored with hostUrl put in front of it.
        iconUrl = check(jo, "uri") {"$hostUrl${it.asString}"}
        changeIconCounter = check(jo, "ugi") {it.asInt}
        userAccessLevel = check(jo, "uacl") {it.asLong}
        measureSystem = check(jo, "mu") {it.asInt}
        // Gson maps Position from its own short keys. A malformed "pos" throws inside check, so
        // position stays null.
        position = check(jo, "pos") {gson.fromJson(it, Position::class.java)}
        // If "prp" is not an object, asJsonObject throws and check yields null. The same holds for
        // every asJsonObject call below.
        property = check(jo, "prp") { parseProperty(gson, it.asJsonObject) }
        videoParams = check(jo, "vp") { parseVideoParams(gson, it.asJsonObject) }
        // "u" must be a JSON array of numbers. Anything else makes Gson throw, so unitIds stays
        // null.
        unitIds = check(jo, "u") {parseGroupItemUnitIds(gson, it)}

        mileageCounter = check(jo, "cnm") {it.asLong}
        engineHoursCounter = check(jo, "cneh") {it.asLong}
        gprsCounter = check(jo, "cnkb") {it.asLong}
        sensors = check(jo, "sens") {parseSensors(gson, it.asJsonObject)}
        // customFields and adminFields share one parser, so both are keyed by each field's inner
        // id.
        customFields = check(jo, "flds") { parseCustomProperty(gson, it.asJsonObject) }
        adminFields = check(jo, "aflds") { parseCustomProperty(gson, it.asJsonObject) }
        parameters = check(jo, "prms") { parseParameters(gson, it.asJsonObject)
        }
        commands = check(jo, "cmds") { parseCommands(gson, it) }
        mobileAppsModels = check(jo, "mapps") {parseMobileApps(gson, it.asJsonObject)}
        netConn = check(jo, "netconn") {it.asInt}
        lastMessage = check(jo, "lmsg") {gson.fromJson(it, MessageModel::class.java)}
        profileFields = check(jo, "pflds") { parseProfileFields(gson, it.asJsonObject) }
    }
}

/**
 * A null jo makes Gson return null, which is why the result is nullable.
 */
fun parseVideoParams(gson: Gson, jo: JsonObject?) : VideoParams? {
    val type = object : TypeToken<VideoParams>() {}.type
    return gson.fromJson<VideoParams>(jo, type)
}

fun parseProfileFields(gson: Gson, jo: JsonObject): Map<Int, ProfileField> {
    val type = object : TypeToken<Map<Int, ProfileField>?>() {}.type
    return gson.fromJson<Map<Int, ProfileField>>(jo, type)
}

/**
 * Turns the "prms" object into ParameterData entries. Each key becomes the parameter key.
 */
fun parseParameters(gson: Gson, jo: JsonObject): List<ParameterData> {
    val type = object : TypeToken<Map<String, JsonElement?>?>() {}.type
    // Values are kept as raw JsonElements so each entry can be checked by hand below.
    val prms = gson.fromJson<Map<String, JsonElement>>(jo, type)

    val parameters = mutableListOf<ParameterData>()
    prms.entries.forEach {
        try {
            val value = it.value
            // Only entries that are objects holding both "v" and "at" become parameters. All
            // others are dropped.
            if (value.isJsonObject &&
                value.asJsonObject.has("v") &&
                value.asJsonObject.has("at")){
                val v = value.asJsonObject["v"]
                val at = value.asJsonObject["at"]
                // value keeps the JSON text of "v": the number 5 gives "5", while the string abc
                // gives "\"abc\"", with its quotes.
                val parameter = ParameterData(
                    key = it.key,
                    value = v.toString(),
                    lastModified = at.asLong
                )
                parameters.add(parameter)
            }
        } catch (ex: Exception) {
            // A failure drops only this entry, and the remaining entries are still read.
            ex.printStackTrace()
        }
    }
    return parameters
}

/**
 * Reads "flds" or "aflds" into id -> (name, value) pairs.
 */
fun parseCustomProperty(gson: Gson, jo: JsonObject): Map<Long, Pair<String, String>> {
    val type = object : TypeToken<Map<String, JsonObject?>?>() {}.type
    val fields = gson.fromJson<Map<String, JsonObject>>(jo, type)

    val customFields = mutableMapOf<Long, Pair<String, String>>()
    fields.entries.forEach {
        try {
            val value = it.value
            if (value.isJsonObject &&
                value.asJsonObject.has("n") &&
                value.asJsonObject.has("v") &&
                value.asJsonObject.has("id")){
                // The result is keyed by the inner "id", not by the outer key. A duplicate id
                // overwrites the earlier pair.
                val id = value.asJsonObject["id"].asLong
                // "n" and "v" must be JSON primitives. An object or array in either one throws on
                // asString, and the entry is skipped.
                val name = value.asJsonObject["n"].asString
                val v = value.asJsonObject["v"].asString
                customFields[id] =
                    Pair(name, v)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
    return customFields
}

/**
 * Used for "sens". A key that isn't a number makes Gson throw, so parseItem's check leaves sensors
 * null.
 */
fun parseSensors(gson: Gson, jo: JsonObject): Map<Long, Sensor> {
    // The anonymous TypeToken keeps the generic type, so Gson turns the object's string keys into
    // Long keys.
    val type = object : TypeToken<Map<Long, Sensor?>?>() {}.type
    return gson.fromJson<Map<Long, Sensor>>(jo, type)
}

/**
 * Used for "mapps" in the same way as parseSensors, keyed by the object's keys read as Longs.
 */
fun parseMobileApps(gson: Gson, jo: JsonObject): Map<Long, MobileAppModel> {
    val type = object : TypeToken<Map<Long, MobileAppModel?>?>() {}.type
    return gson.fromJson<Map<Long, MobileAppModel>>(jo, type)
}

/**
 * Example: [5, null] gives MobileAppModel(5), while [5, {...}] gives MobileAppModel(null).
 */
fun parseMobileApp(ja: JsonArray): MobileAppModel? {
    return try {
        val list = ja.asJsonArray
        // The id from index 0 is used only when index 1 is JSON null. A list shorter than two
        // elements throws, so the result is null.
        if (list.get(1).isJsonNull)
            MobileAppModel(list.get(0).asLong)
        else MobileAppModel(null)
    } catch (e: Exception) {
        null
    }
}

/**
 * A "u" value that is not an array of numbers throws here, so check in parseItem leaves unitIds
 * null.
 */
private fun parseGroupItemUnitIds(gson: Gson, je: JsonElement): List<Long> {
    val type = object : TypeToken<List<Long>>() {}.type
    return gson.fromJson<List<Long>>(je, type)
}

/**
 * Gson returns null for a null element, so the result may be null.
 */
fun parseCommands(gson: Gson, je: JsonElement?): List<Command>? {
    val type = object : TypeToken<List<Command>>() {}.type
    return gson.fromJson<List<Command>>(je, type)
}
