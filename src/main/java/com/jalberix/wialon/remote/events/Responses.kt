/*
 * Turns the raw OkHttp replies of the messages, events and command calls into RemoteResponse
 * values. Every parser reads the body as a JSON tree first. If parseError finds an error in that
 * tree, the parser returns a RemoteResponse built from it; otherwise it extracts its own part.
 * Trips and ignitions share parseIntervals, which gathers interval objects from either an array or
 * an object of arrays and turns each into an Event named after the section key.
 */
package com.jalberix.wialon.remote.events

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.jalberix.wialon.data.model.Event
import com.jalberix.wialon.remote.api.RemoteResponse
import com.jalberix.wialon.remote.api.parseError
import com.jalberix.wialon.remote.commands.CommandTemplate
import com.jalberix.wialon.remote.parser.check
import com.jalberix.wialon.remote.parser.toJsonTree
import okhttp3.Response

/**
 * The packed messages reply as its JSON text.
 */
fun parseMessagesResponse(response: Response): RemoteResponse<String> {
    val json = response.body?.toJsonTree()
    parseError(json)?.let { return RemoteResponse(it) }
    // A missing body or an unreadable tree gives an empty string, not an error.
    return RemoteResponse(json?.toString() ?: "")
}

/**
 * Trips of an events/load reply: "trips": [{"from": {"t"}, "to": {"t"}, ...}].
 */
fun parseLoadTrips(response: Response): RemoteResponse<List<Event>> =
    parseIntervals(response, "trips", 1)

/**
 * Ignition intervals of an events/load reply: "ignition": {"<sensor>": [{"from", "to", "state"}]}
 * or an array of intervals; current values (objects) give no interval.
 */
fun parseLoadIgnitions(response: Response): RemoteResponse<List<Event>> =
    parseIntervals(response, "ignition", null)

private fun parseIntervals(response: Response, key: String, defaultState: Int?): RemoteResponse<List<Event>> {
    val json = response.body?.toJsonTree()
    parseError(json)?.let { return RemoteResponse(it) }
    // If the reply is not an object or lacks the key, the section is null and the result is an
    // empty list, not an error.
    val section = json?.takeIf { it.isJsonObject }?.asJsonObject?.get(key)
    val intervals = mutableListOf<JsonElement>()
    when {
        section == null -> Unit
        section.isJsonArray -> intervals.addAll(section.asJsonArray)
        // For {"ignition": {"5": [a, b], "6": {...}}}, only the array under "5" adds its two
        // intervals. Values that are not arrays, such as current readings, are skipped.
        section.isJsonObject -> section.asJsonObject.entrySet().forEach { (_, value) ->
            if (value.isJsonArray) intervals.addAll(value.asJsonArray)
        }
    }
    val events = intervals.mapNotNull { element ->
        val jo = element.takeIf { it.isJsonObject }?.asJsonObject ?: return@mapNotNull null
        // An interval without a readable from time is dropped entirely.
        val from = check(jo, "from") { it.asJsonObject.get("t").asLong } ?: return@mapNotNull null
        // When no to time can be read, the interval ends at its from time; for example, from 100
        // with no to gives 100..100.
        val to = check(jo, "to") { it.asJsonObject.get("t").asLong } ?: from
        // The state falls back to defaultState, which is 1 for trips and null for ignitions.
        Event(key, from, to, check(jo, "state") { it.asInt } ?: defaultState)
    }
    return RemoteResponse(events)
}

/**
 * core/get_hw_cmds with a template: an array of command templates, or an object of link type ->
 * command names.
 */
fun parseAvailableCommands(response: Response): RemoteResponse<List<CommandTemplate>> {
    val json = response.body?.toJsonTree()
    parseError(json)?.let { return RemoteResponse(it) }
    val gson = Gson()
    val templates = mutableListOf<CommandTemplate>()
    when {
        json == null -> Unit
        json.isJsonArray -> json.asJsonArray.forEach {
            if (it.isJsonObject) templates += gson.fromJson(it, CommandTemplate::class.java)
        }
        // For {"tcp": ["open"]}, this yields one template whose name and type are "open" and whose
        // link type is "tcp", with param and access level left null.
        json.isJsonObject -> (json as JsonObject).entrySet().forEach { (link, names) ->
            if (names.isJsonArray) names.asJsonArray.forEach {
                templates += CommandTemplate(it.asString, it.asString, link)
            }
        }
    }
    return RemoteResponse(templates)
}
