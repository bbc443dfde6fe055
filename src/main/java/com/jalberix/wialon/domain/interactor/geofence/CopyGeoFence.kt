/*
 * Injectable class that keeps the GeoFenceRepository it is given in a private property.
 */
package com.jalberix.wialon.domain.interactor.geofence

import com.jalberix.wialon.domain.repository.GeoFenceRepository
import javax.inject.Inject

class CopyGeoFence @Inject constructor(private val geoFenceRepository: GeoFenceRepository)
