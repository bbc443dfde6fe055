/*
 * Binds EventsRepository to the events, batch and item remotes, the unit cache and the session
 * store, all supplied through the injected constructor; the class body adds no members.
 */
package com.jalberix.wialon.data.repository.events

import com.jalberix.wialon.data.repository.batch.BatchRemote
import com.jalberix.wialon.data.repository.item.ItemLocal
import com.jalberix.wialon.data.repository.item.ItemRemote
import com.jalberix.wialon.data.repository.session.SessionLocal
import com.jalberix.wialon.domain.repository.EventsRepository
import javax.inject.Inject

class EventsDataRepository @Inject constructor(
    private val eventsRemote: EventsRemote,
    private val batchRemote: BatchRemote,
    private val itemRemote: ItemRemote,
    private val itemLocal: ItemLocal,
    private val sessionLocal: SessionLocal
) : EventsRepository
