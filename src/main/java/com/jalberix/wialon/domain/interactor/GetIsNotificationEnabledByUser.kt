/*
 * Reads whether the user has turned notifications on and returns that flag from
 * NotificationRepository wrapped as a success.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.NotificationRepository
import javax.inject.Inject

class GetIsNotificationEnabledByUser @Inject constructor(private val notificationRepository: NotificationRepository) : UseCase<Boolean>() {

    /**
     * There is no params step and nothing is stored, so the repository is queried afresh on every
     * run.
     */
    override suspend fun run(): Either<Failure, Boolean> =
        right(notificationRepository.isNotificationEnabledByUser())
}
