package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.ExpirationInfoRepository
import javax.inject.Inject

/**
 * True when the account expiration badge should show; with notify the badge events are sent too.
 */
class CheckAccountExpiration @Inject constructor(private val expirationInfoRepository: ExpirationInfoRepository) : UseCase<Boolean>() {

    private var notify: Boolean = false

    fun params(notify: Boolean): CheckAccountExpiration {
        this.notify = notify
        return this
    }

    override suspend fun run(): Either<Failure, Boolean> = right(expirationInfoRepository.checkAccountExpiration(notify))
}
