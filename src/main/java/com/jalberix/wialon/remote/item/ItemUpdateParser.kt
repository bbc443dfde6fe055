/*
 * Sorts one batch of avl_evts events into five groups: unit updates, one user update, new
 * positions, deleted ids and everything else. It packs these with the server time into
 * SortedItemEvents. The session's unit, group and resource ids, given at construction, decide
 * which branch a "u" event takes. Each parse call starts from empty collections, so one instance
 * can handle several batches that share the same session ids and server time.
 */
package com.jalberix.wialon.remote.item

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.jalberix.wialon.data.model.PositionData
import com.jalberix.wialon.data.model.UserData
import com.jalberix.wialon.data.model.item.ItemData.Field
import com.jalberix.wialon.data.model.item.UnitData
import com.jalberix.wialon.data.repository.item.SortedItemEvents
import com.jalberix.wialon.data.wialon.ItemType
import com.jalberix.wialon.remote.model.Position
import com.jalberix.wialon.remote.model.Property
import com.jalberix.wialon.remote.parser.check
import com.jalberix.wialon.remote.parser.parseItem
import com.jalberix.wialon.remote.parser.parseMessagesProperty
import com.jalberix.wialon.remote.parser.parseProperty

/**
 * Sorts avl_evts events ({"i": id, "t": "u"|"m"|"d", "d": data}): "u" updates of session units
 * and of the user (an item outside the session's units, groups and resources, whose update carries
 * "prp" or "umsg"), "m" new messages with a position, "d" deleted items.
 */
class ItemUpdateParser(
    private val sessionIds: Map<ItemType, Set<Long>>,
    private val serverTime: Long,
    private val gson: Gson
) {

    fun parse(events: JsonArray?, hostUrl: String): SortedItemEvents {
        val units = sessionIds[ItemType.AVL_UNIT].orEmpty()
        val groupsAndResources = sessionIds[ItemType.AVL_UNIT_GROUP].orEmpty() +
                sessionIds[ItemType.AVL_RESOURCE].orEmpty()
        // Linked maps keep units and messages in the order of each id's first event.
        val updatedUnits = linkedMapOf<Long, UnitData>()
        var updatedUser: UserData? = null
        val newMessages = linkedMapOf<Long, MutableList<PositionData>>()
        val deleted = mutableListOf<Long>()
        val others = mutableListOf<Long>()

        events?.forEach { event ->
            val jo = event.takeIf { it.isJsonObject }?.asJsonObject ?: return@forEach
            // An event that is not an object, or that lacks a readable id, is skipped and is not
            // even added to others.
            val id = check(jo, "i") { it.asLong } ?: return@forEach
            val data = check(jo, "d") { it.asJsonObject }
            when (check(jo, "t") { it.asString }) {
                "u" -> when {
                    data == null -> others += id
                    id in units -> {
                        val update = parseItem(gson, data, hostUrl, id).toPartialUnitData(id)
                        // Several "u" events for one unit in a batch merge into the first partial
                        // UnitData through update, so the result is one entry per unit.
                        updatedUnits[id]?.update(update) ?: run { updatedUnits[id] = update }
                    }
                    // An id that is not a session unit, group or resource, but whose data carries
                    // prp or umsg, is treated as the user. A later such event in the same batch
                    // replaces updatedUser.
                    id !in groupsAndResources && (data.has("prp") || data.has("umsg")) -> {
                        val property = check(data, "prp") { parseProperty(gson, it.asJsonObject) } ?: Property()
                        // Notifications from umsg overwrite those parsed from prp. When only umsg
                        // is present, they are set on a fresh Property.
                        check(data, "umsg") { parseMessagesProperty(it.asJsonArray) }?.let {
                            property.userNotifications = it.userNotifications
                        }
                        updatedUser = UserData(id, Field.PROPERTY, property.toUserPropertyData())
                    }
                    else -> others += id
                }
                "m" -> {
                    val pos = data?.let { check(it, "pos") { p -> gson.fromJson(p, Position::class.java) } }
                    // The message's own t replaces the position time when present; for example,
                    // pos.t 100 with t 105 stores 105.
                    pos?.time = data?.let { check(it, "t") { t -> t.asLong } } ?: pos?.time
                    // A message without a position adds nothing. An id with several messages
                    // collects them in arrival order.
                    pos?.toData()?.let { newMessages.getOrPut(id) { mutableListOf() }.add(it) }
                }
                "d" -> deleted += id
                else -> others += id
            }
        }
        return SortedItemEvents(serverTime, updatedUnits.values.toList(), updatedUser, newMessages, deleted, others)
    }
}
