/*
 * Injectable class whose constructor takes an ItemRepository, a BatchRepository and a
 * SessionRepository and keeps each in a private property.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.repository.BatchRepository
import com.jalberix.wialon.domain.repository.ItemRepository
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

class UpdateMonitoringUnits @Inject constructor(
    private val itemRepository: ItemRepository,
    private val batchRepository: BatchRepository,
    private val sessionRepository: SessionRepository
)
