/*
 * Fetches the app's accounts from AccountRepository.getAppAccounts and returns the list as a
 * right. An optional params call decides whether the current user is requested.
 */
package com.jalberix.wialon.domain.interactor.auth

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.AppAccount
import com.jalberix.wialon.domain.repository.AccountRepository
import javax.inject.Inject

class GetAccounts @Inject constructor(private val accountRepository: AccountRepository) : UseCase<List<AppAccount>>() {

    /**
     * Defaults to true, so a run without params asks for the current user to be shown.
     */
    private var showCurrentUser: Boolean = true

    /**
     * Stores the flag on this instance and returns the same instance for chaining.
     */
    fun params(showCurrentUser: Boolean): GetAccounts {
        this.showCurrentUser = showCurrentUser
        return this
    }

    /**
     * The flag is passed through unchanged, and the repository's list is wrapped as it comes back.
     */
    override suspend fun run(): Either<Failure, List<AppAccount>> = right(accountRepository.getAppAccounts(showCurrentUser))
}
