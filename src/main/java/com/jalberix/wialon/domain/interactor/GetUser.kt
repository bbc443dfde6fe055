/*
 * Returns the current AppUser from SessionRepository wrapped in right; there is no params step,
 * and each run asks the repository again.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.AppUser
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

class GetUser @Inject constructor(private val sessionRepository: SessionRepository) : UseCase<AppUser>() {

    override suspend fun run(): Either<Failure, AppUser> =
        right(sessionRepository.getUser())
}
