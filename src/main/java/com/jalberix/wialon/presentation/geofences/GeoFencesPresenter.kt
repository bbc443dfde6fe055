/*
 * Gathers eleven collaborators through its injected constructor and keeps each as a private
 * property, with nothing else declared. They are the app navigator and interactors that list
 * geofences with their visibility, change a geofence's visibility, and delete, copy or load the
 * details of a geofence. The rest are the CanCrudGeoFences and CanCrudNotification interactors,
 * the analytics event and screen-tracking interactors, and an event subscriber.
 */
package com.jalberix.wialon.presentation.geofences

import com.jalberix.wialon.domain.event.EventSubscriber
import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent
import com.jalberix.wialon.domain.interactor.AnalyticsTrackScreen
import com.jalberix.wialon.domain.interactor.CanCrudNotification
import com.jalberix.wialon.domain.interactor.geofence.CanCrudGeoFences
import com.jalberix.wialon.domain.interactor.geofence.ChangeGeoFenceVisibility
import com.jalberix.wialon.domain.interactor.geofence.CopyGeoFence
import com.jalberix.wialon.domain.interactor.geofence.DeleteGeoFence
import com.jalberix.wialon.domain.interactor.geofence.GetGeoFencesWithVisibility
import com.jalberix.wialon.domain.interactor.geofence.LoadGeoFenceDetails
import com.jalberix.wialon.presentation.AppNavigator
import javax.inject.Inject

class GeoFencesPresenter @Inject constructor(
    private val appNavigator: AppNavigator,
    private val getGeoFencesWithVisibility: GetGeoFencesWithVisibility,
    private val changeGeoFenceVisibility: ChangeGeoFenceVisibility,
    private val deleteGeoFence: DeleteGeoFence,
    private val canCrudGeoFences: CanCrudGeoFences,
    private val canCrudNotification: CanCrudNotification,
    private val loadGeoFenceDetails: LoadGeoFenceDetails,
    private val copyGeoFence: CopyGeoFence,
    private val analyticsPostEvent: AnalyticsPostEvent,
    private val analyticsTrackScreen: AnalyticsTrackScreen,
    private val eventSubscriber: EventSubscriber
)
