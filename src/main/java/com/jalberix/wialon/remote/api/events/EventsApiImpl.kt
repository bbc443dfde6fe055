/*
 * Wraps Wialon event and message services. Each direct method posts svc, params and sid to the
 * endpoint's wialon/ajax.html through the injected client inside withTry. It checks the HTTP
 * status and then hands the okhttp Response to a parser chosen for that service. loadTrips and
 * loadIgnitions share makeEventsLoadCall and differ only in the parser, while getEventsLoad sends
 * the same service with its own copy of the request code. The two subscription methods make no
 * HTTP call themselves. They append an /events/update_units entry to a builder the caller supplies
 * and return that same builder, so it can hold other entries too.
 */
package com.jalberix.wialon.remote.api.events

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.jalberix.wialon.data.model.Event
import com.jalberix.wialon.remote.api.ApiClient
import com.jalberix.wialon.remote.api.BaseApi
import com.jalberix.wialon.remote.api.ErrorParser
import com.jalberix.wialon.remote.api.RemoteResponse
import com.jalberix.wialon.remote.api.batch.BatchBuilder
import com.jalberix.wialon.remote.events.parseLoadIgnitions
import com.jalberix.wialon.remote.events.parseLoadTrips
import com.jalberix.wialon.remote.events.parseMessagesResponse
import com.jalberix.wialon.remote.item.parseEventsResponse
import com.jalberix.wialon.remote.model.UnitEvent
import okhttp3.Response

class EventsApiImpl(
    private val client: ApiClient
) : BaseApi(), EventsApi {

    override fun getPacketMessages(
        endpoint: String,
        paramsJson: String,
        sid: String
    ): RemoteResponse<String> {
        return withTry {
            val url = "$endpoint/wialon/ajax.html"
            val params = ApiClient.Params().apply {
                put("svc", "messages/get_packed_messages")
                put("params", paramsJson)
                put("sid", sid)
            }
            val result = client.callPost(url, params)
            // Parsing only follows a successful HTTP status; the reply is returned as a String by
            // parseMessagesResponse.
            if (!result.isSuccessful) throwNetworkException(result)
            parseMessagesResponse(result)
        }
    }

    override fun loadTrips(
        endpoint: String,
        paramsJson: String,
        sid: String
    ): RemoteResponse<List<Event>> {
        return withTry {
            // makeEventsLoadCall runs inside this withTry, so anything raised by its status check
            // surfaces inside the same wrapper as parse errors.
            val result = makeEventsLoadCall(endpoint, paramsJson, sid)
            parseLoadTrips(result)
        }
    }

    override fun loadIgnitions(
        endpoint: String,
        paramsJson: String,
        sid: String
    ): RemoteResponse<List<Event>> {
        return withTry {
            val result = makeEventsLoadCall(endpoint, paramsJson, sid)
            // Sends the same request as loadTrips; only the parser applied to the response
            // differs.
            parseLoadIgnitions(result)
        }
    }

    /**
     * Has no withTry of its own, so callers must run it inside one. A response whose code is
     * outside 200-299, which isSuccessful rejects, is passed to throwNetworkException before being
     * returned.
     */
    private fun makeEventsLoadCall(
        endpoint: String,
        paramsJson: String,
        sid: String
    ): Response {
        val url = "$endpoint/wialon/ajax.html"
        val params = ApiClient.Params().apply {
            put("svc", "/events/load")
            put("params", paramsJson)
            put("sid", sid)
        }
        val result = client.callPost(url, params)
        if (!result.isSuccessful) throwNetworkException(result)
        return result
    }

    /**
     * Posts to the same /events/load service as makeEventsLoadCall, but reads the reply as
     * UnitEvent objects through parseEventsResponse.
     */
    override fun getEventsLoad(
        endpoint: String,
        paramsJson: String,
        sid: String
    ): RemoteResponse<List<UnitEvent>> {
        return withTry {
            val url = "$endpoint/wialon/ajax.html"
            val params = ApiClient.Params().apply {
                put("svc", "/events/load")
                put("params", paramsJson)
                put("sid", sid)
            }
            val result = client.callPost(url, params)
            if (!result.isSuccessful) throwNetworkException(result)
            parseEventsResponse(result)
        }
    }

    /**
     * Uses /unit/get_events yet shares parseEventsResponse with getEventsLoad, so both replies
     * must fit the same parser.
     */
    override fun getEvents(
        endpoint: String,
        paramsJson: String,
        sid: String
    ): RemoteResponse<List<UnitEvent>> {
        return withTry {
            val url = "$endpoint/wialon/ajax.html"
            val params = ApiClient.Params().apply {
                put("svc", "/unit/get_events")
                put("params", paramsJson)
                put("sid", sid)
            }
            val result = client.callPost(url, params)
            if (!result.isSuccessful) throwNetworkException(result)
            parseEventsResponse(result)
        }
    }

    override fun subscribeToUnitsEvents(
        builder: BatchBuilder,
        unitsToSubscribe: Set<Long>
    ): BatchBuilder {
        // apply returns the builder passed in, so the entry joins the caller's batch rather than a
        // new one.
        return builder.apply {
            val params = JsonObject().apply {
                addProperty("mode", "add")
                val unitsArray = JsonArray().apply {
                    for (unitId in unitsToSubscribe) {
                        // Each unit becomes an object such as
                        // {"id":5,"detect":{"trips":0,"ignition":0}}; id is added before detect
                        // even though detect is built first.
                        val unit = JsonObject().apply {
                            val detect = JsonObject().apply {
                                addProperty("trips", 0)
                                addProperty("ignition", 0)
                            }
                            addProperty("id", unitId)
                            add("detect", detect)
                        }
                        add(unit)
                    }
                }
                add("units", unitsArray)
            }
            // An empty set still adds an entry, with an empty units array; the reply is read only
            // for an error.
            add("/events/update_units",
                    params,
                    ErrorParser(Gson()))
        }
    }

    /**
     * Unlike subscribe, mode is "remove" and units is a flat array of ids, for example {5, 7}
     * gives units [5, 7]; the Set rules out repeated ids.
     */
    override fun unsubscribeToUnitsEvents(
        builder: BatchBuilder,
        unitsToUnsubscribe: Set<Long>
    ): BatchBuilder {
        return builder.apply {
            val params = JsonObject().apply {
                addProperty("mode", "remove")
                val unitsArray = JsonArray().apply {
                    for (unitId in unitsToUnsubscribe) {
                        add(unitId)
                    }
                }
                add("units", unitsArray)
            }
            add("/events/update_units",
                    params,
                    ErrorParser(Gson()))
        }
    }
}
