/*
 * Presenter for the base map screen, built through its javax.inject @Inject constructor. It
 * gathers collaborators for loading and applying settings, reading and listening to device
 * location, loading all units, checking geofence and notification permissions, event subscription
 * and both navigators.
 */
package com.jalberix.wialon.presentation.map.base

import com.jalberix.wialon.domain.event.EventSubscriber
import com.jalberix.wialon.domain.interactor.ApplyAppSettings
import com.jalberix.wialon.domain.interactor.CanCrudNotification
import com.jalberix.wialon.domain.interactor.GetAllUnits
import com.jalberix.wialon.domain.interactor.LoadSettings
import com.jalberix.wialon.domain.interactor.geofence.CanCrudGeoFences
import com.jalberix.wialon.domain.interactor.location.GetLocation
import com.jalberix.wialon.domain.interactor.location.ListenLocation
import com.jalberix.wialon.presentation.AppNavigator
import com.jalberix.wialon.presentation.IntentNavigator
import javax.inject.Inject

/**
 * Ten collaborators, each kept as a private field; the class declares no methods of its own.
 */
class BaseMapPresenter @Inject constructor(
    private val loadSettings: LoadSettings,
    private val eventSubscriber: EventSubscriber,
    private val listenLocation: ListenLocation,
    private val getLocation: GetLocation,
    private val applyAppSettings: ApplyAppSettings,
    private val getAllUnits: GetAllUnits,
    private val intentNavigator: IntentNavigator,
    private val canCrudGeoFences: CanCrudGeoFences,
    private val canCrudNotification: CanCrudNotification,
    private val appNavigator: AppNavigator
)
