package com.jalberix.wialon.remote.parser

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.jalberix.wialon.data.wialon.ItemType
import com.jalberix.wialon.remote.api.RemoteResponse
import com.jalberix.wialon.remote.api.ResponseParser
import com.jalberix.wialon.remote.api.parseError
import com.jalberix.wialon.remote.model.Item

/**
 * Parses core/update_data_flags: an array of {"i": id, "d": item or null, "f": flags}. Items are
 * grouped by their class ("cls"), units when it isn't sent; entries without data (flags removed)
 * are left out.
 */
class UpdateSessionItemsParser(
    private val gson: Gson,
    private val hostUrl: String
) : ResponseParser<Map<ItemType, List<Item>>>() {

    override fun parse(je: JsonElement?): RemoteResponse<Map<ItemType, List<Item>>> {
        parseError(je)?.let { return RemoteResponse(it) }
        val result = linkedMapOf<ItemType, MutableList<Item>>()
        je?.takeIf { it.isJsonArray }?.asJsonArray?.forEach { entry ->
            val jo = entry.takeIf { it.isJsonObject }?.asJsonObject ?: return@forEach
            val id = check(jo, "i") { it.asLong }
            val data = check(jo, "d") { it.asJsonObject } ?: return@forEach
            val item = parseItem(gson, data, hostUrl, id)
            val type = if (item.cls == null) ItemType.AVL_UNIT else itemTypeOf(item.cls) ?: return@forEach
            result.getOrPut(type) { mutableListOf() }.add(item)
        }
        return RemoteResponse(result)
    }

    companion object {
        /**
         * The server's item classes: 1 user, 2 unit, 3 resource, 17 unit group.
         */
        fun itemTypeOf(cls: Int?): ItemType? = when (cls) {
            1 -> ItemType.USER
            2 -> ItemType.AVL_UNIT
            3 -> ItemType.AVL_RESOURCE
            17 -> ItemType.AVL_UNIT_GROUP
            else -> null
        }
    }
}
