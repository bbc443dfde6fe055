/*
 * Keeps injected ItemRepository and SessionRepository as private fields; the class declares no
 * methods of its own.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.repository.ItemRepository
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

class GetAllUnits @Inject constructor(
    private val itemRepository: ItemRepository,
    private val sessionRepository: SessionRepository
)
