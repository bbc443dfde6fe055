/*
 * Loads a unit's history for a time range as trip intervals, reusing the request builder of
 * EventsService.
 */
package com.jalberix.wialon.remote.history

import com.jalberix.wialon.data.UrlHelper
import com.jalberix.wialon.data.model.Event
import com.jalberix.wialon.data.repository.history.HistoryRemote
import com.jalberix.wialon.remote.api.BaseService
import com.jalberix.wialon.remote.api.batch.BatchApi
import com.jalberix.wialon.remote.api.events.EventsApi
import com.jalberix.wialon.remote.events.EventsService

class HistoryService(
    private val batchApi: BatchApi,
    private val eventsApi: EventsApi,
    private val urlHelper: UrlHelper
) : BaseService(), HistoryRemote {

    /**
     * Sends the same trips request as EventsService.loadTrips, so the two stay aligned whenever
     * eventsLoadParams changes.
     */
    override fun loadHistoryEvents(unitId: Long, timeFrom: Long, timeTo: Long, sid: String): List<Event> =
        checkError(eventsApi.loadTrips(urlHelper.apiUrl,
            EventsService.eventsLoadParams(unitId, timeFrom, timeTo, "trips"), sid))
}
