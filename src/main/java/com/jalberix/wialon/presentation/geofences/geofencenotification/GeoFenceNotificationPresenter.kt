/*
 * Keeps two injected collaborators as private properties: the app navigator and an interactor that
 * creates notifications.
 */
package com.jalberix.wialon.presentation.geofences.geofencenotification

import com.jalberix.wialon.domain.interactor.notifications.CreateNotification
import com.jalberix.wialon.presentation.AppNavigator
import javax.inject.Inject

class GeoFenceNotificationPresenter @Inject constructor(
    private val appNavigator: AppNavigator,
    private val createNotification: CreateNotification
)
