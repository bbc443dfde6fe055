/*
 * Receives through its injected constructor, and keeps as private read-only properties, an event
 * subscriber, the app and intent navigators, and interactors for all units, for listening to and
 * reading the location, for updating session items and for reading the monitoring tab. It also
 * takes the CanCrudGeoFences and CanCrudNotification checks and screen tracking.
 */
package com.jalberix.wialon.presentation.map

import com.jalberix.wialon.domain.event.EventSubscriber
import com.jalberix.wialon.domain.interactor.AnalyticsTrackScreen
import com.jalberix.wialon.domain.interactor.CanCrudNotification
import com.jalberix.wialon.domain.interactor.GetAllUnits
import com.jalberix.wialon.domain.interactor.geofence.CanCrudGeoFences
import com.jalberix.wialon.domain.interactor.location.GetLocation
import com.jalberix.wialon.domain.interactor.location.ListenLocation
import com.jalberix.wialon.domain.interactor.monitoring.GetMonitoringTab
import com.jalberix.wialon.domain.interactor.monitoring.UpdateSessionItems
import com.jalberix.wialon.presentation.AppNavigator
import com.jalberix.wialon.presentation.IntentNavigator
import javax.inject.Inject

class MapPresenter @Inject constructor(
    private val eventSubscriber: EventSubscriber,
    private val appNavigator: AppNavigator,
    private val getAllUnits: GetAllUnits,
    private val listenLocation: ListenLocation,
    private val getLocation: GetLocation,
    private val intentNavigator: IntentNavigator,
    private val updateSessionItems: UpdateSessionItems,
    private val getMonitoringTab: GetMonitoringTab,
    private val canCrudGeoFences: CanCrudGeoFences,
    private val canCrudNotification: CanCrudNotification,
    private val analyticsTrackScreen: AnalyticsTrackScreen
)
