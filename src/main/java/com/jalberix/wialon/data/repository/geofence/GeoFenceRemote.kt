package com.jalberix.wialon.data.repository.geofence

interface GeoFenceRemote {
    /**
     * Every geofence of the resources the user sees.
     */
    fun loadGeoFences(sid: String): List<GeoFenceData>
}
