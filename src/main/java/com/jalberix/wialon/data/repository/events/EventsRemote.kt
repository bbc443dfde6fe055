/*
 * Server queries for one unit's trips, ignition events and sensor values; each call takes the
 * session id sid.
 */
package com.jalberix.wialon.data.repository.events

import com.jalberix.wialon.data.model.Event

interface EventsRemote {
    fun loadTrips(unitId: Long, timeFrom: Long, timeTo: Long, sid: String): List<Event>
    fun loadIgnitions(unitId: Long, timeFrom: Long, timeTo: Long, sid: String): List<Event>
    /**
     * Sensor name (id) -> its current text value.
     */
    fun loadSensorsValues(unitId: Long, sid: String): List<Pair<String, String>>
}
