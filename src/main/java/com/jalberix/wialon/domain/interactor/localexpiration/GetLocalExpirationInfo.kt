/*
 * Builds an ExpirationInfo from SessionRepository, pairing the user id with the local expiration
 * date, and returns it as a right.
 */
package com.jalberix.wialon.domain.interactor.localexpiration

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

class GetLocalExpirationInfo @Inject constructor(private val sessionRepository: SessionRepository) : UseCase<ExpirationInfo>() {

    /**
     * The user id is read first. The date is nullable and is passed through as is, so a session
     * without a date yields dateOfExpiration null rather than a left.
     */
    override suspend fun run(): Either<Failure, ExpirationInfo> =
        right(ExpirationInfo(sessionRepository.getUserId(), sessionRepository.getDateOfLocalExpiration()))
}
