/*
 * Injectable class whose constructor takes two GeoFenceRepository values and keeps each in its own
 * private property.
 */
package com.jalberix.wialon.domain.interactor.geofence

import com.jalberix.wialon.domain.repository.GeoFenceRepository
import javax.inject.Inject

class UpdateGeoFenceDescription @Inject constructor(
    private val geoFenceRepository: GeoFenceRepository,
    private val geoFenceRepository2: GeoFenceRepository
)
