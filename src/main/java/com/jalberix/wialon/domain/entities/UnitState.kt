/*
 * Holds one snapshot of a unit's route, speed, distance and position; every reading is nullable,
 * so consumers must handle missing values.
 */
package com.jalberix.wialon.domain.entities

/**
 * serverTime defaults to null, so callers may leave it out.
 */
data class UnitState(
    val from: Point?,
    val to: Point?,
    val state: Int?,
    val ignition: Boolean?,
    val maxSpeed: Int?,
    val currSpeed: Int?,
    val avgSpeed: Int?,
    val avgSpeedWithMetrics: String?,
    val distance: Int?,
    val distanceWithMetrics: String?,
    val odometer: Int?,
    val course: Int?,
    val altitude: Int?,
    val serverTime: ServerTime? = null
)
