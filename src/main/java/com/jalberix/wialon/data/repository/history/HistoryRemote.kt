/*
 * Loads one unit's history events between two times for the session sid.
 */
package com.jalberix.wialon.data.repository.history

import com.jalberix.wialon.data.model.Event

interface HistoryRemote {
    fun loadHistoryEvents(unitId: Long, timeFrom: Long, timeTo: Long, sid: String): List<Event>
}
