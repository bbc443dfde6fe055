package com.jalberix.wialon.remote.api.batch

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.jalberix.wialon.remote.api.ResponseParser

/**
 * Collects requests for one core/batch call; each reply entry is parsed by the parser added with
 * its request, by position.
 */
class BatchBuilder {

    private val requests = mutableListOf<Pair<String, JsonObject>>()
    private val parsers = mutableListOf<ResponseParser<*>>()

    fun add(svc: String, params: JsonObject, parser: ResponseParser<*>): BatchBuilder {
        requests += svc to params
        parsers += parser
        return this
    }

    val isEmpty: Boolean
        get() = requests.isEmpty()

    /**
     * {"params":[{"svc":..,"params":{..}},..],"flags":0}
     */
    fun toParams(): JsonObject = JsonObject().apply {
        add("params", JsonArray().apply {
            requests.forEach { (svc, params) ->
                add(JsonObject().apply {
                    addProperty("svc", svc)
                    add("params", params)
                })
            }
        })
        addProperty("flags", 0)
    }

    /**
     * A reply shorter than the batch leaves the missing entries out.
     */
    fun parse(replies: List<JsonElement?>): BatchResponse {
        val responses = requests.indices.filter { it < replies.size }.map { index ->
            requests[index].first to parsers[index].parse(replies[index])
        }
        return BatchResponse(responses)
    }
}
