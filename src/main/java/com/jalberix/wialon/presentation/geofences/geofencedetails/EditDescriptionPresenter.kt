/*
 * Holds only an injected interactor that updates a geofence description, as a private property.
 */
package com.jalberix.wialon.presentation.geofences.geofencedetails

import com.jalberix.wialon.domain.interactor.geofence.UpdateGeoFenceDescription
import javax.inject.Inject

class EditDescriptionPresenter @Inject constructor(private val updateGeoFenceDescription: UpdateGeoFenceDescription)
