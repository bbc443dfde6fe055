/*
 * Contract for loading geofences through a search whose JSON params the caller builds.
 */
package com.jalberix.wialon.remote.api.geofence

import com.jalberix.wialon.remote.api.RemoteResponse
import com.jalberix.wialon.remote.model.GeoFence

interface GeoFenceApi {
    fun loadGeoFences(endpoint: String, paramsJson: String, sid: String): RemoteResponse<List<GeoFence>>
}
