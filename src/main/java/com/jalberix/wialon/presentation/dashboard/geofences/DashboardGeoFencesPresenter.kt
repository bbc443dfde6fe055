/*
 * Keeps its injected collaborators as private properties and declares nothing else: the geofence
 * loader, the app navigator, an event subscriber, the analytics poster and the ListenEvents
 * interactor.
 */
package com.jalberix.wialon.presentation.dashboard.geofences

import com.jalberix.wialon.domain.event.EventSubscriber
import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent
import com.jalberix.wialon.domain.interactor.ListenEvents
import com.jalberix.wialon.domain.interactor.dashboard.GetDashboardGeoFences
import com.jalberix.wialon.presentation.AppNavigator
import javax.inject.Inject

class DashboardGeoFencesPresenter @Inject constructor(
    private val getDashboardGeoFences: GetDashboardGeoFences,
    private val appNavigator: AppNavigator,
    private val eventSubscriber: EventSubscriber,
    private val analyticsPostEvent: AnalyticsPostEvent,
    private val listenEvents: ListenEvents
)
