/*
 * Login flow: params stores a token, then run performs three steps in order. It logs in through
 * SessionRepository, passes the user id to AnalyticsRepository, and returns the user from
 * SessionRepository.
 */
package com.jalberix.wialon.domain.interactor.auth

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.AppUser
import com.jalberix.wialon.domain.repository.AnalyticsRepository
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

/**
 * Logs in to the server with an access token; the result is the logged-in user.
 */
class Login @Inject constructor(
    private val sessionRepository: SessionRepository,
    private val analyticsRepository: AnalyticsRepository
) : UseCase<AppUser>() {

    /**
     * Empty until params is called, so a run without params logs in with an empty token.
     */
    private var token: String = ""

    /**
     * Stores the token on this instance and returns the same instance for chaining.
     */
    fun params(token: String): Login {
        this.token = token
        return this
    }

    override suspend fun run(): Either<Failure, AppUser> {
        // Runs first. If login throws, neither the analytics call nor the user lookup happens.
        sessionRepository.login(token)
        // getUserId yields a Long that is turned into its decimal text, e.g. 1234 becomes "1234",
        // before being passed on.
        analyticsRepository.setUserId(sessionRepository.getUserId().toString())
        return right(sessionRepository.getUser())
    }
}
