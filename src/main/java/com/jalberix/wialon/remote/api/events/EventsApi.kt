/*
 * Contract for unit events and messages. Direct calls take JSON params and a sid. The subscribe
 * and unsubscribe calls only append requests to a batch.
 */
package com.jalberix.wialon.remote.api.events

import com.jalberix.wialon.data.model.Event
import com.jalberix.wialon.remote.api.RemoteResponse
import com.jalberix.wialon.remote.api.batch.BatchBuilder
import com.jalberix.wialon.remote.model.UnitEvent

interface EventsApi {
    fun getPacketMessages(endpoint: String, paramsJson: String, sid: String): RemoteResponse<String>
    fun loadTrips(endpoint: String, paramsJson: String, sid: String): RemoteResponse<List<Event>>
    fun loadIgnitions(endpoint: String, paramsJson: String, sid: String): RemoteResponse<List<Event>>
    fun getEventsLoad(endpoint: String, paramsJson: String, sid: String): RemoteResponse<List<UnitEvent>>
    fun getEvents(endpoint: String, paramsJson: String, sid: String): RemoteResponse<List<UnitEvent>>
    /**
     * Appends requests to the given builder and returns it; nothing reaches the server until that
     * batch is sent.
     */
    fun subscribeToUnitsEvents(builder: BatchBuilder, unitsToSubscribe: Set<Long>): BatchBuilder
    fun unsubscribeToUnitsEvents(builder: BatchBuilder, unitsToUnsubscribe: Set<Long>): BatchBuilder
}
