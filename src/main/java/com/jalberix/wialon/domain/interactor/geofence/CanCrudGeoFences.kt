/*
 * Injectable class that keeps the SettingsRepository it is given in a private property.
 */
package com.jalberix.wialon.domain.interactor.geofence

import com.jalberix.wialon.domain.repository.SettingsRepository
import javax.inject.Inject

class CanCrudGeoFences @Inject constructor(private val settingsRepository: SettingsRepository)
