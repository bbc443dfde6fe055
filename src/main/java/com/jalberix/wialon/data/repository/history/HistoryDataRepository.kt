/*
 * Implements HistoryRepository over the events and history remotes, the unit cache, the session
 * store and app settings, all passed through the injected constructor.
 */
package com.jalberix.wialon.data.repository.history

import com.jalberix.wialon.data.repository.application.AppSettingsLocal
import com.jalberix.wialon.data.repository.events.EventsRemote
import com.jalberix.wialon.data.repository.item.ItemLocal
import com.jalberix.wialon.data.repository.session.SessionLocal
import com.jalberix.wialon.domain.repository.HistoryRepository
import javax.inject.Inject

class HistoryDataRepository @Inject constructor(
    private val eventsRemote: EventsRemote,
    private val historyRemote: HistoryRemote,
    private val itemLocal: ItemLocal,
    private val sessionLocal: SessionLocal,
    private val appSettingsLocal: AppSettingsLocal
) : HistoryRepository
