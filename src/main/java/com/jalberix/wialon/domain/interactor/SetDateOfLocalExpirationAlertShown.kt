/*
 * Stores the current time, read from System.currentTimeMillis when run executes, through
 * setDateOfLastLocalExpirationAlert on SessionRepository, and returns success with no parameters.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

class SetDateOfLocalExpirationAlertShown @Inject constructor(private val sessionRepository: SessionRepository) : UseCase<Unit>() {

    override suspend fun run(): Either<Failure, Unit> =
        right(sessionRepository.setDateOfLastLocalExpirationAlert(System.currentTimeMillis()))
}
