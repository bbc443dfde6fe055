/*
 * Keeps injected item, command and reports repositories as private fields; no methods or other
 * members are declared in the class.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.repository.CommandRepository
import com.jalberix.wialon.domain.repository.ItemRepository
import com.jalberix.wialon.domain.repository.ReportsRepository
import javax.inject.Inject

class GetAllUnitsWithState @Inject constructor(
    private val itemRepository: ItemRepository,
    private val commandRepository: CommandRepository,
    private val reportsRepository: ReportsRepository
)
