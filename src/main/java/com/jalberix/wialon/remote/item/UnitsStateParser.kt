/*
 * Turns a parsed events/check_updates reply into UnitsStateEvents, mapping each unit id's state to
 * UnitStateData under the same key.
 */
package com.jalberix.wialon.remote.item

import com.jalberix.wialon.data.repository.item.UnitStateData
import com.jalberix.wialon.data.repository.item.UnitsStateEvents

object UnitsStateParser {
    fun parse(response: UnitsStateResponse): UnitsStateEvents = UnitsStateEvents(
        response.map.mapValues { (_, state) ->
            val trip = state.trip
            // A trip point becomes a (latitude, longitude) pair only when both are present; for
            // example, latitude 50.1 without a longitude gives null. Without a trip, every
            // trip-derived field is null, while ignition still passes through.
            UnitStateData(
                state = trip?.type,
                ignition = state.ignition,
                from = trip?.from?.let { p -> p.latitude?.let { lat -> p.longitude?.let { lon -> lat to lon } } },
                to = trip?.to?.let { p -> p.latitude?.let { lat -> p.longitude?.let { lon -> lat to lon } } },
                timeFrom = trip?.from?.time,
                timeTo = trip?.to?.time,
                maxSpeed = trip?.maxSpeed,
                currSpeed = trip?.currSpeed,
                avgSpeed = trip?.avgSpeed,
                distance = trip?.mileage,
                odometer = trip?.odometer,
                course = trip?.course,
                altitude = trip?.altitude
            )
        }
    )
}
