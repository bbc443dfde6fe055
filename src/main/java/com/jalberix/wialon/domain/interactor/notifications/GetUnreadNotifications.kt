/*
 * Use case that fetches the unread notification messages from the repository and returns them as a
 * success value. It takes no parameters, so one instance can be run again and again.
 */
package com.jalberix.wialon.domain.interactor.notifications

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.NotificationMessage
import com.jalberix.wialon.domain.repository.NotificationRepository
import javax.inject.Inject

class GetUnreadNotifications @Inject constructor(private val notificationRepository: NotificationRepository) : UseCase<List<NotificationMessage>>() {

    /**
     * Always wraps the list with right; no Failure is built here, whatever the repository returns.
     */
    override suspend fun run(): Either<Failure, List<NotificationMessage>> =
        right(notificationRepository.getUnreadNotifications())
}
