/*
 * Injectable class that keeps the EventsRepository it is given in a private property.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.repository.EventsRepository
import javax.inject.Inject

class UpdateSensorsInfo @Inject constructor(private val eventsRepository: EventsRepository)
