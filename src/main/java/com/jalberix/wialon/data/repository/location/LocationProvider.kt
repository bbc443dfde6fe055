/*
 * Device location source: pushes updates to a receiver between start and stop, or suspends until
 * one current fix is returned.
 */
package com.jalberix.wialon.data.repository.location

import com.jalberix.wialon.data.model.LocationData

interface LocationProvider {
    fun startLocationUpdate(locationReceiver: LocationReceiver)
    fun stopLocationUpdate()
    suspend fun getCurrentLocation(): LocationData

    /**
     * startLocationUpdate delivers each fix here.
     */
    interface LocationReceiver {
        fun onLocationReceive(location: LocationData)
    }
}
