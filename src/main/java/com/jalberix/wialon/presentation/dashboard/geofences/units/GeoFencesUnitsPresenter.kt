/*
 * Holds seven injected collaborators as private properties and declares nothing more. They are the
 * dashboard geofence loader, the ListenEvents interactor and an event subscriber, the
 * report-executing check, the intent navigator for opening other apps, the analytics poster and
 * the app navigator.
 */
package com.jalberix.wialon.presentation.dashboard.geofences.units

import com.jalberix.wialon.domain.event.EventSubscriber
import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent
import com.jalberix.wialon.domain.interactor.ListenEvents
import com.jalberix.wialon.domain.interactor.dashboard.GetDashboardGeoFences
import com.jalberix.wialon.domain.interactor.reports.IsReportExecuting
import com.jalberix.wialon.presentation.AppNavigator
import com.jalberix.wialon.presentation.IntentNavigator
import javax.inject.Inject

class GeoFencesUnitsPresenter @Inject constructor(
    private val getDashboardGeoFences: GetDashboardGeoFences,
    private val listenEvents: ListenEvents,
    private val isReportExecuting: IsReportExecuting,
    private val intentNavigator: IntentNavigator,
    private val analyticsPostEvent: AnalyticsPostEvent,
    private val appNavigator: AppNavigator,
    private val eventSubscriber: EventSubscriber
)
