/*
 * Receives nine collaborators through its injected constructor, keeps each as a private property
 * and declares nothing else. They are the app navigator, interactors that load, update and create
 * geofences and change their visibility, and an address resolver. The rest are the
 * GetResourceMeasure and GetCurrentResourceMeasure interactors and the analytics event poster.
 */
package com.jalberix.wialon.presentation.geofences.geofencedetails

import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent
import com.jalberix.wialon.domain.interactor.GetCurrentResourceMeasure
import com.jalberix.wialon.domain.interactor.GetResourceMeasure
import com.jalberix.wialon.domain.interactor.ResolveAddress
import com.jalberix.wialon.domain.interactor.geofence.ChangeGeoFenceVisibility
import com.jalberix.wialon.domain.interactor.geofence.CreateGeoFence
import com.jalberix.wialon.domain.interactor.geofence.LoadGeoFenceDetails
import com.jalberix.wialon.domain.interactor.geofence.UpdateGeoFence
import com.jalberix.wialon.presentation.AppNavigator
import javax.inject.Inject

class GeoFenceDetailsPresenter @Inject constructor(
    private val appNavigator: AppNavigator,
    private val loadGeoFenceDetails: LoadGeoFenceDetails,
    private val updateGeoFence: UpdateGeoFence,
    private val createGeoFence: CreateGeoFence,
    private val resolveAddress: ResolveAddress,
    private val getResourceMeasure: GetResourceMeasure,
    private val getCurrentResourceMeasure: GetCurrentResourceMeasure,
    private val changeGeoFenceVisibility: ChangeGeoFenceVisibility,
    private val analyticsPostEvent: AnalyticsPostEvent
)
