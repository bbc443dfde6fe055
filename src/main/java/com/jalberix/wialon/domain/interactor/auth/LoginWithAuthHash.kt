/*
 * Login through an auth hash: params stores the hash, then run logs in through SessionRepository.
 * It then passes the resulting user id to AnalyticsRepository and returns Unit as a right.
 */
package com.jalberix.wialon.domain.interactor.auth

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.AnalyticsRepository
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

/**
 * Logs in with the authHash of a deep link.
 */
class LoginWithAuthHash @Inject constructor(
    private val sessionRepository: SessionRepository,
    private val analyticsRepository: AnalyticsRepository
) : UseCase<Unit>() {

    /**
     * Empty until params is called, so a run without params passes an empty hash.
     */
    private var authHash: String = ""

    /**
     * Stores the hash on this instance and returns the same instance for chaining.
     */
    fun params(authHash: String): LoginWithAuthHash {
        this.authHash = authHash
        return this
    }

    override suspend fun run(): Either<Failure, Unit> {
        sessionRepository.loginWithHash(authHash)
        // Runs only after loginWithHash returns. A throw from the login skips it. The Long id is
        // passed as decimal text.
        analyticsRepository.setUserId(sessionRepository.getUserId().toString())
        return right(Unit)
    }
}
