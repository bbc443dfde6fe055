/*
 * Builds Property objects from Gson JSON. parseProperty fills settings fields from one object by
 * reading each key through the check helpers. Several of those values are JSON text stored inside
 * a string field, and private helpers decode them. These helpers return placeholder ids, an empty
 * list or null when decoding throws. parseMessagesProperty reads a two-element array of last id
 * and notification, and turns it into a userNotifications list with at most one entry.
 */
package com.jalberix.wialon.remote.parser

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.jalberix.wialon.data.model.MessageContents
import com.jalberix.wialon.data.model.Timeline
import com.jalberix.wialon.data.model.UserNotificationModel
import com.jalberix.wialon.data.model.VideoTimelineModel
import com.jalberix.wialon.remote.model.Property

fun parseProperty(gson: Gson, jo: JsonObject): Property {
    val property = Property()

    property.apply {
        gprsDuration = check(jo, "mu_gprs_durr") { it.asLong }
        mapLayer = checkInt(jo, "m_ml")
        ringtoneId = checkInt(jo, "m_rt")
        timeZone = checkInt(jo, "tz")
        showDirection = checkInt(jo, "muf")
        imageRotation = checkIntBool(jo, "img_rot")
        monitoringMode = checkIntBool(jo, "m_mm")
        trafficLayer = checkIntBool(jo, "m_mt")
        unitIcons = checkIntBool(jo, "m_ui")
        unitNames = checkIntBool(jo, "m_un")
        groupUnits = checkIntBool(jo, "m_gu")
        geofences = checkIntBool(jo, "m_ge")
        geofenceInsteadAddress = checkIntBool(jo, "m_gia")

        // Duplicates are dropped after decoding, and a value that fails to decode becomes the
        // single id 0.
        mobileMonitoringUnitIds = check(jo, "m_monu") {
            parseMonitoringIds(gson, it).distinct()
        }
        hostingMonitoringUnitIds = check(jo, "monu") {
            parseMonitoringIds(gson, it).distinct()
        }
        // Only the "add" list of the decoded object is kept.
        hostingMonitoringUnitsCreatedIds = check(jo, "mon_units_update") {
            parseMonitoringUnitsCreatedIds(gson, it)
        }
        mobileMonitoringUnitsCreatedIds = check(jo, "mon_units_update_m") {
            parseMonitoringUnitsCreatedIds(gson, it)
        }

        mobileMonitoringGroupIds = check(jo, "m_mongr") { parseGroupIds(gson, it) }
        hostingMonitoringGroupIds = check(jo, "mongr") { parseGroupIds(gson, it) }
        email = check(jo, "email") { it.asString }
        addressFormat = check(jo, "us_addr_fmt") { it.asString }
        mapZonesOld = check(jo, "zlst") { it.asString }
        mapZones = check(jo, "znsvlist") { it.asString }
        znsn = check(jo, "znsn") { it.asString }
        zlg = check(jo, "zlg") { it.asString }
        // Null when any part of the nested timeline is missing or malformed.
        videoTimeline = check(jo, "video_timeline") { parseVideoTimeline(gson, it) }
        videoChannelMask = checkInt(jo, "video_channel_mask")
        videoChannelMaskUserOverride = checkInt(jo, "video_channel_mask_user_override")
    }

    return property
}

fun parseMessagesProperty(ja: JsonArray): Property {
    val property = Property()

    val userNotifications = mutableListOf<UserNotificationModel>()
    // Index 0 carries the last id, which is copied into whichever entry is built below.
    val lastId = ja.get(0)?.asInt
    val notification = ja.get(1)
    if (notification != null && notification.isJsonObject) {
        val notificationObject = notification.asJsonObject

        // An object without "id" adds no entry, so the list comes back empty.
        if (notification.asJsonObject.has("id")) {
            // "d" holds JSON text that is parsed a second time. Its "body" becomes the message
            // text, which defaults to a single space when absent.
            val payload = notificationObject.get("d").asString
            val source = notificationObject.get("h").asString
            val time = notificationObject.get("t").asLong
            val id = notificationObject.get("id").asInt

            val jsonTree = JsonParser().parse(payload)
            var body: String = " "

            if (jsonTree.asJsonObject.has("body")) {
                body = jsonTree.asJsonObject.get("body").asString
            }

            val userNotification = UserNotificationModel(lastId, time, MessageContents(body), source, "", false)
            userNotifications.add(userNotification)

        }
    }

    // A JSON null notification still produces one entry, with time 0 and no contents, so lastId
    // is kept.
    if (ja.get(1).isJsonNull || ja.get(1) == null) {
        val userNotificationModel = UserNotificationModel(lastId, 0L, null, "", "", false)
        userNotifications.add(userNotificationModel)
    }
    property.userNotifications = userNotifications
    return property
}

private fun parseGroupIds(gson: Gson, je: JsonElement): Map<Long, List<Long>> {
    return try {
        val map: Map<Long, List<Long>> =
            gson.fromJson(je.asString, object : TypeToken<Map<Long, List<Long>>>() {}.type)
        // Key 0 is dropped, and an empty result or any decode failure yields the placeholder {0:
        // [0]}. For example, {"0":[5],"7":[1,2]} gives {7:[1,2]}.
        val filtered = map.filterKeys { it != 0L }
        if (filtered.isEmpty()) mapOf(0L to listOf(0L)) else filtered
    } catch (e: Exception) {
        mapOf(0L to listOf(0L))
    }
}

private fun parseMonitoringIds(gson: Gson, je: JsonElement): List<Long> {
    return try {
        // The element must hold a JSON array as text, such as "[3,4]". Any failure returns
        // listOf(0L) instead of throwing.
        gson.fromJson(je.asString, object : TypeToken<List<Long>>() {}.type)
    } catch (e: Exception) {
        listOf(0L)
    }
}

private fun parseMonitoringUnitsCreatedIds(gson: Gson, je: JsonElement): List<Long> {
    return try {
        val map: Map<String, List<Long>> =
            gson.fromJson(je.asString, object : TypeToken<Map<String, List<Long>>>() {}.type)

        // A missing "add" key and a decode failure both give an empty list.
        map["add"] ?: emptyList()
    } catch (e: Exception) {
        emptyList()
    }
}

private fun parseVideoTimeline(gson: Gson, je: JsonElement, ): VideoTimelineModel? {
    return try {
        // The element is a string carrying JSON text, so it is parsed again before its fields are
        // read.
        val jsonTree = JsonParser().parse(je.asString)
        val timelinesObject = jsonTree.asJsonObject

        val updateTime = timelinesObject.get("update_time").asLong
        val startTime = timelinesObject.get("start_time").asLong
        val endTime = timelinesObject.get("end_time").asLong
        // Only the first channel is used, and its number is the key into "timelines", so cha_ns
        // [2] selects timelines["2"]. An empty channel list throws, which makes the result null.
        val channel = timelinesObject.get("cha_ns").asJsonArray.first().asInt

        val timelines: List<Timeline> = gson.fromJson(timelinesObject.get("timelines").asJsonObject.get(channel.toString()).toString(), object : TypeToken<List<Timeline>>() {}.type)

        VideoTimelineModel(
            updateTime,
            startTime,
            endTime,
            timelines
        )

    } catch(e: java.lang.Exception){
        null
    }
}
