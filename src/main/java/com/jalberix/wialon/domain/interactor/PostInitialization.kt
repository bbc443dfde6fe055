/*
 * Finishes setup after login in two steps: batch loading through BatchRepository, then handing the
 * user id to analytics as text, and returns success.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.AnalyticsRepository
import com.jalberix.wialon.domain.repository.BatchRepository
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

/**
 * Runs after a login: loads the session's data and tells analytics who the user is.
 */
class PostInitialization @Inject constructor(
    private val sessionRepository: SessionRepository,
    private val batchRepository: BatchRepository,
    private val analyticsRepository: AnalyticsRepository
) : UseCase<Unit>() {

    override suspend fun run(): Either<Failure, Unit> {
        // Runs first; if it throws, the user id is never handed to analytics.
        batchRepository.postInitialization()
        // The id from SessionRepository is converted with toString, so a numeric id 42 becomes the
        // text "42".
        analyticsRepository.setUserId(sessionRepository.getUserId().toString())
        return right(Unit)
    }
}
