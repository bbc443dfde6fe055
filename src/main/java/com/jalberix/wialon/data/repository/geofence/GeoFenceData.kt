package com.jalberix.wialon.data.repository.geofence

/**
 * A geofence: type 1 line, 2 polygon, 3 circle; points are (latitude, longitude), radius in
 * metres for circles.
 */
class GeoFenceData(
    val id: Long,
    val resourceId: Long,
    val name: String,
    val type: Int,
    val points: List<Pair<Double, Double>>,
    val radius: Double?
)
