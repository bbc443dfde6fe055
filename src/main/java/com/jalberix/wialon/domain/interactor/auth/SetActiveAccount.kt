/*
 * Makes a given AppAccount the active one through AccountRepository.setActiveAccount. params must
 * be called with the account before run.
 */
package com.jalberix.wialon.domain.interactor.auth

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.AppAccount
import com.jalberix.wialon.domain.repository.AccountRepository
import javax.inject.Inject

/**
 * Built by SetActiveAccount_Factory; the repository is set by field injection.
 */
class SetActiveAccount @Inject constructor() : UseCase<Unit>() {

    /**
     * Being a lateinit var, it must be assigned by field injection before run. Otherwise reading
     * it throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var accountRepository: AccountRepository

    /**
     * Has no default. Running before params throws UninitializedPropertyAccessException.
     */
    private lateinit var account: AppAccount

    /**
     * Stores the account on this instance and returns the same instance for chaining.
     */
    fun params(account: AppAccount): SetActiveAccount {
        this.account = account
        return this
    }

    override suspend fun run(): Either<Failure, Unit> = right(accountRepository.setActiveAccount(account))
}
