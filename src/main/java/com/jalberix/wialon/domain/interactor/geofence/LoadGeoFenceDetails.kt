/*
 * Injectable class whose constructor takes a GeoFenceRepository and a SessionRepository and keeps
 * each in a private property.
 */
package com.jalberix.wialon.domain.interactor.geofence

import com.jalberix.wialon.domain.repository.GeoFenceRepository
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

class LoadGeoFenceDetails @Inject constructor(
    private val geoFenceRepository: GeoFenceRepository,
    private val sessionRepository: SessionRepository
)
