/*
 * Implements GeoFenceRepository over the session store, event observable and geofence remote and
 * local sources; the name lookup for a position answers with an empty list.
 */
package com.jalberix.wialon.data.repository.geofence

import com.jalberix.wialon.data.repository.session.SessionLocal
import com.jalberix.wialon.domain.entities.Position
import com.jalberix.wialon.domain.event.EventObservable
import com.jalberix.wialon.domain.repository.GeoFenceRepository
import javax.inject.Inject

class GeoFenceDataRepository @Inject constructor(
    private val sessionLocal: SessionLocal,
    private val eventObservable: EventObservable,
    private val geoFenceRemote: GeoFenceRemote,
    private val geoFenceLocal: GeoFenceLocal
) : GeoFenceRepository {

    override fun getGeoFenceNames(position: Position): List<String> = emptyList()
}
