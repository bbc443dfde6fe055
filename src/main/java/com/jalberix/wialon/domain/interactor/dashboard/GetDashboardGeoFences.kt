/*
 * Injectable class whose constructor takes five repositories and keeps each in a private property:
 * GeoFenceRepository, ItemRepository, SessionRepository, CommandRepository and ReportsRepository.
 */
package com.jalberix.wialon.domain.interactor.dashboard

import com.jalberix.wialon.domain.repository.CommandRepository
import com.jalberix.wialon.domain.repository.GeoFenceRepository
import com.jalberix.wialon.domain.repository.ItemRepository
import com.jalberix.wialon.domain.repository.ReportsRepository
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

class GetDashboardGeoFences @Inject constructor(
    private val geoFenceRepository: GeoFenceRepository,
    private val itemRepository: ItemRepository,
    private val sessionRepository: SessionRepository,
    private val commandRepository: CommandRepository,
    private val reportsRepository: ReportsRepository
)
