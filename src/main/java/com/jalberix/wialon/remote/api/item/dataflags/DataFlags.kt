package com.jalberix.wialon.remote.api.item.dataflags

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject

/**
 * Item data flags: which parts of an item the server sends.
 */
enum class DataFlag(val value: Long) {
    BASE(0x1),
    CUSTOM_PROPERTIES(0x2),
    IMAGE(0x10),
    ADVANCED_PROPERTIES(0x100),
    LAST_MESSAGE(0x400),
    ALL_FIELDS(0x3FFFFFFFFFFFFFFF)
}

enum class ResourcesFlag(val value: Long) {
    BASE(0x1),
    NOTIFICATIONS(0x400),
    REPORT_TEMPLATES(0x2000)
}

enum class UnitDataFlag(val value: Long) {
    MESSAGE_PARAMS(0x100000),
    NET_CONN(0x200000)
}

/**
 * Message filters for messages/load_interval; 0 as both flags and mask loads every message.
 */
enum class MessageFlag(val value: Long) {
    ALL_MESSAGES(0x0)
}

/**
 * What the session keeps for a monitored unit: base, properties, icon, hardware and video params,
 * last message and position, connection state.
 */
const val UNITS_UPDATE_DATA_FLAGS: Long = 0x200513

/**
 * The core/update_data_flags spec: added units and groups with mode 1 (flags added), removed ones
 * with mode 2 (all flags taken away, which drops them from the session). Empty lists add no line.
 */
fun getUpdateDataFlagsSpec(
    addUnits: List<Long>?,
    removeUnits: List<Long>?,
    addGroups: List<Long>?,
    removeGroups: List<Long>?
): JsonElement {
    val spec = JsonArray()
    fun line(ids: List<Long>?, flags: Long, mode: Int) {
        if (ids.isNullOrEmpty()) return
        spec.add(JsonObject().apply {
            addProperty("type", "col")
            add("data", JsonArray().apply { ids.forEach { add(it) } })
            addProperty("flags", flags)
            addProperty("mode", mode)
        })
    }
    line(addUnits, UNITS_UPDATE_DATA_FLAGS, 1)
    line(removeUnits, DataFlag.ALL_FIELDS.value, 2)
    line(addGroups, DataFlag.BASE.value or DataFlag.IMAGE.value, 1)
    line(removeGroups, DataFlag.ALL_FIELDS.value, 2)
    return spec
}
