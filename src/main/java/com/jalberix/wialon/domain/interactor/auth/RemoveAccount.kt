/*
 * Injectable class whose constructor takes a SessionRepository and an AccountRepository and keeps
 * each in a private property.
 */
package com.jalberix.wialon.domain.interactor.auth

import com.jalberix.wialon.domain.repository.AccountRepository
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

class RemoveAccount @Inject constructor(
    private val sessionRepository: SessionRepository,
    private val accountRepository: AccountRepository
)
