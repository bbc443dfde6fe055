/*
 * Injectable class whose constructor takes four repositories and keeps each in a private property:
 * ItemRepository, CommandRepository, ReportsRepository and SessionRepository.
 */
package com.jalberix.wialon.domain.interactor.dashboard

import com.jalberix.wialon.domain.repository.CommandRepository
import com.jalberix.wialon.domain.repository.ItemRepository
import com.jalberix.wialon.domain.repository.ReportsRepository
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

class GetDashboardMotionTypes @Inject constructor(
    private val itemRepository: ItemRepository,
    private val commandRepository: CommandRepository,
    private val reportsRepository: ReportsRepository,
    private val sessionRepository: SessionRepository
)
