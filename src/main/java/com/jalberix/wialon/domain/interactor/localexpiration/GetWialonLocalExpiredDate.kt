package com.jalberix.wialon.domain.interactor.localexpiration

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.left
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

/**
 * The expiration date of the local server's license; fails when the server reports none.
 */
class GetWialonLocalExpiredDate @Inject constructor(private val sessionRepository: SessionRepository) : UseCase<Long>() {

    override suspend fun run(): Either<Failure, Long> =
        sessionRepository.getDateOfLocalExpiration()?.let { right(it) } ?: left(Failure.UnknownFailure)
}
