/*
 * Turns one push payload, given as a Gson tree, into a NotificationMessage. The fields may sit
 * inside a "msg" object or at the top level. Sender details are read from "cp" and event details
 * from "p", and each absent field falls back to an empty string, null or zero. The unit id and
 * name from "p" become the Item attached to the message.
 */
package com.jalberix.wialon.pushes

import com.google.gson.JsonElement
import com.jalberix.wialon.domain.entities.Item
import com.jalberix.wialon.domain.entities.NotificationMessage

fun parsePushMessage(msgElem: JsonElement): NotificationMessage {
    var uid: Long? = null
    var unm = ""
    var lon: Double? = null
    val userId: Int
    val userName: String
    val userImageId: Long?
    val notificationName: String
    val lat: Double?
    val msg = if (msgElem.asJsonObject.has("msg")) msgElem.asJsonObject["msg"].asJsonObject else msgElem.asJsonObject
    val messageTypeId = msg["t"].asString

    // "cp" must be present and be an object, otherwise all three sender fields take defaults, so
    // the vals are always assigned.
    if (msg["cp"].let { it != null && it.isJsonObject }) {
        val up = msg["cp"]
        userName = if (up.asJsonObject.has("un")) up.asJsonObject["un"].asString else ""
        userImageId = if (up.asJsonObject.has("ui")) up.asJsonObject["ui"].asLong else null
        userId = if (up.asJsonObject.has("uh")) up.asJsonObject["uh"].asInt else 0
    } else {
        userName = ""
        userImageId = null
        userId = 0
    }
    // Falls back to the current time in seconds when the push carries no "tm"
    var messageTimestamp = System.currentTimeMillis() / 1000

    val p = if (msg.has("p")) msg["p"] else null

    // A "p" that is not an object is handled like a missing one.
    if (p != null && p.isJsonObject) {
        notificationName = if (p.asJsonObject.has("nf")) p.asJsonObject["nf"].asString else ""
        uid = if (p.asJsonObject.has("uid")) p.asJsonObject["uid"].asLong else null
        if (p.asJsonObject.has("tm")) messageTimestamp = p.asJsonObject["tm"].asLong
        lat = if (p.asJsonObject.has("y")) p.asJsonObject["y"].asDouble else null
        if (p.asJsonObject.has("x")) lon = p.asJsonObject["x"].asDouble
        if (p.asJsonObject.has("unm")) unm = p.asJsonObject["unm"].asString
    } else {
        notificationName = ""
        lat = null
        lon = null
        unm = ""
    }
    // uid!! throws when "p.uid" is missing, so such pushes never produce a message.
    val item = Item(id = uid!!, name = unm, iconUrl = null, isChecked = false)
    return NotificationMessage(
        userAvatarUrl = userName, userImageId = userImageId, item = item,
        messageTypeId = messageTypeId, eventId = notificationName,
        serverTimestamp = messageTimestamp, timestamp = null, x = lon, y = lat, g = userId
    )
}
