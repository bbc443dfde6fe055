package com.jalberix.wialon.remote.api.gis

import com.jalberix.wialon.remote.api.RemoteResponse

interface GisApi {
    /**
     * One address per (latitude, longitude), from the geocoding service at url.
     */
    fun getAddresses(url: String, coordinates: List<Pair<Double, Double>>, userId: Long, flags: Int): RemoteResponse<List<String>>
}
