/*
 * Injected presenter whose single dependency is the geofence loader.
 */
package com.jalberix.wialon.presentation.notifications.notificationsettings.notificationedit

import com.jalberix.wialon.domain.interactor.geofence.GetGeoFences
import javax.inject.Inject

class TriggerTypeGeoFencePresenter @Inject constructor(private val getGeoFences: GetGeoFences)
