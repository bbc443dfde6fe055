/*
 * Fetches the server's current time and time zone from SessionRepository and returns them as a
 * ServerTime wrapped in right.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.ServerTime
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

class GetServerTimeWithZone @Inject constructor(private val sessionRepository: SessionRepository) : UseCase<ServerTime>() {

    /**
     * No params step; each run queries the repository again, so no ServerTime is reused between
     * runs.
     */
    override suspend fun run(): Either<Failure, ServerTime> =
        right(sessionRepository.getServerTimeWithZone())
}
