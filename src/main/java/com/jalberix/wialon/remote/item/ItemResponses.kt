package com.jalberix.wialon.remote.item

import com.google.gson.JsonArray
import com.google.gson.annotations.SerializedName
import com.jalberix.wialon.remote.model.UnitState

/**
 * An avl_evts reply: the events since the last poll and the server time (seconds).
 */
class ItemEventsResponse(
    @SerializedName("events") val events: JsonArray? = null,
    @SerializedName("tm") val serverTime: Long = 0
)

/**
 * events/check_updates, keyed by unit id.
 */
class UnitsStateResponse(val map: Map<Long, UnitState>)

/**
 * A node of the hardware type library.
 */
class ProfileType(
    var key: String = "",
    var name: String = "",
    var comment: String = "",
    var items: List<ProfileType> = emptyList()
)
