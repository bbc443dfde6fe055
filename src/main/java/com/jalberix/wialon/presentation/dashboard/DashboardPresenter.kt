/*
 * Receives through its injected constructor the three dashboard loaders, for geofences, connection
 * states and motion types. It also receives the app navigator, an event subscriber, and the two
 * analytics interactors for events and screen tracking. Each is kept as a private property, and
 * the class declares no other members or supertypes.
 */
package com.jalberix.wialon.presentation.dashboard

import com.jalberix.wialon.domain.event.EventSubscriber
import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent
import com.jalberix.wialon.domain.interactor.AnalyticsTrackScreen
import com.jalberix.wialon.domain.interactor.dashboard.GetDashboardConnectionStates
import com.jalberix.wialon.domain.interactor.dashboard.GetDashboardGeoFences
import com.jalberix.wialon.domain.interactor.dashboard.GetDashboardMotionTypes
import com.jalberix.wialon.presentation.AppNavigator
import javax.inject.Inject

class DashboardPresenter @Inject constructor(
    private val getDashboardGeoFences: GetDashboardGeoFences,
    private val getDashboardConnectionStates: GetDashboardConnectionStates,
    private val getDashboardMotionTypes: GetDashboardMotionTypes,
    private val appNavigator: AppNavigator,
    private val analyticsPostEvent: AnalyticsPostEvent,
    private val eventSubscriber: EventSubscriber,
    private val analyticsTrackScreen: AnalyticsTrackScreen
)
