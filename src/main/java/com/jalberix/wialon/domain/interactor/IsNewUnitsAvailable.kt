/*
 * Keeps injected SessionRepository and ItemRepository as private fields; the class declares no
 * methods of its own.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.repository.ItemRepository
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

class IsNewUnitsAvailable @Inject constructor(
    private val sessionRepository: SessionRepository,
    private val itemRepository: ItemRepository
)
