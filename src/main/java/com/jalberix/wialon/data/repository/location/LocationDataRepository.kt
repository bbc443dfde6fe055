/*
 * Implements LocationRepository over a LocationProvider and the event observable, given through
 * the injected constructor.
 */
package com.jalberix.wialon.data.repository.location

import com.jalberix.wialon.domain.event.EventObservable
import com.jalberix.wialon.domain.repository.LocationRepository
import javax.inject.Inject

class LocationDataRepository @Inject constructor(
    private val locationProvider: LocationProvider,
    private val eventObservable: EventObservable
) : LocationRepository
