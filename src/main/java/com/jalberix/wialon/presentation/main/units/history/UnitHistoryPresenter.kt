/*
 * Receives through its injected constructor, and keeps as private read-only properties,
 * interactors for loading history events and a track, for the server time with its zone and for
 * reports settings, plus analytics posting and an event subscriber.
 */
package com.jalberix.wialon.presentation.main.units.history

import com.jalberix.wialon.domain.event.EventSubscriber
import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent
import com.jalberix.wialon.domain.interactor.GetReportsSettings
import com.jalberix.wialon.domain.interactor.GetServerTimeWithZone
import com.jalberix.wialon.domain.interactor.LoadHistoryEvents
import com.jalberix.wialon.domain.interactor.LoadTrack
import javax.inject.Inject

class UnitHistoryPresenter @Inject constructor(
    private val loadHistoryEvents: LoadHistoryEvents,
    private val loadTrack: LoadTrack,
    private val getServerTimeWithZone: GetServerTimeWithZone,
    private val getReportsSettings: GetReportsSettings,
    private val analyticsPostEvent: AnalyticsPostEvent,
    private val eventSubscriber: EventSubscriber
)
