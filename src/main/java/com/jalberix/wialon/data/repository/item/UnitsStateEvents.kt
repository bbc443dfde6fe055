package com.jalberix.wialon.data.repository.item

/**
 * Unit states from events/check_updates, keyed by unit id.
 */
class UnitsStateEvents(val states: Map<Long, UnitStateData>)

/**
 * state: 1 moving, 0 parked (null when unknown); times in seconds, distance in metres, speeds in
 * km/h; from/to are (latitude, longitude).
 */
class UnitStateData(
    val state: Int?,
    val ignition: Boolean?,
    val from: Pair<Double, Double>?,
    val to: Pair<Double, Double>?,
    val timeFrom: Long?,
    val timeTo: Long?,
    val maxSpeed: Int?,
    val currSpeed: Int?,
    val avgSpeed: Int?,
    val distance: Int?,
    val odometer: Int?,
    val course: Int?,
    val altitude: Int?
)
