/*
 * Injectable class that keeps the LocationRepository it is given in a private property.
 */
package com.jalberix.wialon.domain.interactor.location

import com.jalberix.wialon.domain.repository.LocationRepository
import javax.inject.Inject

class ListenLocation @Inject constructor(private val locationRepository: LocationRepository)
