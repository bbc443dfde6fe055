/*
 * Use case that returns, as a right, the AppAccount that AccountRepository.getActiveAccount
 * reports. It takes no parameters.
 */
package com.jalberix.wialon.domain.interactor.auth

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.AppAccount
import com.jalberix.wialon.domain.repository.AccountRepository
import javax.inject.Inject

class GetActiveAccount @Inject constructor(private val accountRepository: AccountRepository) : UseCase<AppAccount>() {

    /**
     * If the repository call throws, the exception is not turned into a left here.
     */
    override suspend fun run(): Either<Failure, AppAccount> =
        right(accountRepository.getActiveAccount())
}
