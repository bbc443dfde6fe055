/*
 * Returns the stored rate-dialog later count from AppSettingsRepository as a success; there are no
 * parameters to set before running.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.AppSettingsRepository
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

/**
 * How many times the rate dialog was put off with "later".
 */
class GetLaterCount @Inject constructor(
    private val appSettingsRepository: AppSettingsRepository,
    private val sessionRepository: SessionRepository
) : UseCase<Long>() {

    /**
     * The count is not cached in this class; each run asks the repository again, so repeated runs
     * reflect any newly stored count.
     */
    override suspend fun run(): Either<Failure, Long> =
        right(appSettingsRepository.getRateLaterCount())
}
