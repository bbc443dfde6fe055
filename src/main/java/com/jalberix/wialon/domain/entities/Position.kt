/*
 * Immutable position fix: coordinates, altitude, motion, satellite count and two timestamps.
 */
package com.jalberix.wialon.domain.entities

class Position(
    val latitude: Double,
    val longitude: Double,
    val altitude: Double,
    val speed: Int,
    val course: Int,
    val satellites: Int,
    val time: Long,
    val serverTime: Long
)
