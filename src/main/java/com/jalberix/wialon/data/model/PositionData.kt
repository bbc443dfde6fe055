package com.jalberix.wialon.data.model

/**
 * A unit position: time in seconds, speed in km/h, course in degrees.
 */
class PositionData(
    val latitude: Double,
    val longitude: Double,
    val altitude: Double,
    val speed: Int,
    val course: Int,
    val satellites: Int,
    val time: Long
)
