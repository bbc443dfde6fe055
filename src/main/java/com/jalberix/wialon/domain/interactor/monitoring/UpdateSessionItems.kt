/*
 * Asks ItemRepository to update the session items, choosing by the monitoring mode that
 * SessionRepository reports, and returns Unit as a right.
 */
package com.jalberix.wialon.domain.interactor.monitoring

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.ItemRepository
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

/**
 * Reloads the session's units or groups, whichever the monitoring mode shows.
 */
class UpdateSessionItems @Inject constructor(
    private val itemRepository: ItemRepository,
    private val sessionRepository: SessionRepository
) : UseCase<Unit>() {

    /**
     * The mode is read at run time, so a mode change between runs affects the next update. True
     * means units mode, passed straight through.
     */
    override suspend fun run(): Either<Failure, Unit> =
        right(itemRepository.updateSessionItems(sessionRepository.isUnitsMonitoringMode()))
}
