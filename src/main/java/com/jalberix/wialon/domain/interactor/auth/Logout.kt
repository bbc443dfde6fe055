/*
 * Logout sequence across two repositories. It reads the active account, ends the session through
 * SessionRepository using its sid, then hands the saved account to AccountRepository.logout.
 */
package com.jalberix.wialon.domain.interactor.auth

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.AccountRepository
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

/**
 * Ends the server session, clears it on the device and forgets the active account's token.
 */
class Logout @Inject constructor(
    private val sessionRepository: SessionRepository,
    private val accountRepository: AccountRepository
) : UseCase<Unit>() {

    override suspend fun run(): Either<Failure, Unit> {
        // Read before the session logout, so the account passed on is the one that was active when
        // run began.
        val account = accountRepository.getActiveAccount()
        sessionRepository.logout(sessionRepository.sid, true)
        // If the session logout throws, this call is not reached.
        accountRepository.logout(account)
        return right(Unit)
    }
}
