package com.jalberix.wialon.domain.interactor.auth

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.AccountRepository
import javax.inject.Inject

/**
 * The stored token of the account (null when logged out); the server addresses switch to the account's.
 */
class GetAccountToken @Inject constructor(private val accountRepository: AccountRepository) : UseCase<String?>() {

    private var accountName: String = ""

    fun params(accountName: String): GetAccountToken {
        this.accountName = accountName
        return this
    }

    override suspend fun run(): Either<Failure, String?> = right(accountRepository.getAccountTokenAndSetUrls(accountName))
}
