/*
 * Loads unit events from the server's events api: trip intervals, ignition intervals and current
 * sensor values. Each load builds a JSON params string and sends it with UrlHelper's api url and
 * the session id. The reply goes through BaseService.checkError, and the method returns what that
 * yields.
 */
package com.jalberix.wialon.remote.events

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.jalberix.wialon.data.UrlHelper
import com.jalberix.wialon.data.model.Event
import com.jalberix.wialon.data.repository.events.EventsRemote
import com.jalberix.wialon.remote.api.BaseService
import com.jalberix.wialon.remote.api.batch.BatchApi
import com.jalberix.wialon.remote.api.events.EventsApi

class EventsService(
    private val eventsApi: EventsApi,
    private val batchApi: BatchApi,
    private val urlHelper: UrlHelper
) : BaseService(), EventsRemote {

    /**
     * Trips and ignitions differ only in the detector type and the api call. eventsLoadParams
     * builds the same interval request for both.
     */
    override fun loadTrips(unitId: Long, timeFrom: Long, timeTo: Long, sid: String): List<Event> =
        checkError(eventsApi.loadTrips(urlHelper.apiUrl, eventsLoadParams(unitId, timeFrom, timeTo, "trips"), sid))

    override fun loadIgnitions(unitId: Long, timeFrom: Long, timeTo: Long, sid: String): List<Event> =
        checkError(eventsApi.loadIgnitions(urlHelper.apiUrl, eventsLoadParams(unitId, timeFrom, timeTo, "ignition"), sid))

    /**
     * Unlike the interval loads, this request holds only itemId. Each returned entry's key and
     * value become a pair, in the order the api yields them.
     */
    override fun loadSensorsValues(unitId: Long, sid: String): List<Pair<String, String>> {
        val params = JsonObject().apply { addProperty("itemId", unitId) }
        return checkError(eventsApi.getEvents(urlHelper.apiUrl, params.toString(), sid)).map { it.key to it.value }
    }

    companion object {
        /**
         * events/load over an interval with one detector type.
         */
        fun eventsLoadParams(unitId: Long, timeFrom: Long, timeTo: Long, detector: String): String =
            JsonObject().apply {
                // Only the unit, the interval bounds and the detector type vary per call. ivalType
                // 1 and filter1 0 are sent unchanged every time, and the detectors array always
                // holds exactly one detector.
                addProperty("itemId", unitId)
                addProperty("ivalType", 1)
                addProperty("timeFrom", timeFrom)
                addProperty("timeTo", timeTo)
                add("detectors", JsonArray().apply {
                    add(JsonObject().apply {
                        addProperty("type", detector)
                        addProperty("filter1", 0)
                    })
                })
            }.toString()
    }
}
