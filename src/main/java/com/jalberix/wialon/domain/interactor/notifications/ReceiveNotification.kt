/*
 * Use case that hands one received notification message to the repository. The caller sets the
 * message with params and then runs it, and gets a success once the repository call returns.
 */
package com.jalberix.wialon.domain.interactor.notifications

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.NotificationMessage
import com.jalberix.wialon.domain.repository.NotificationRepository
import javax.inject.Inject

class ReceiveNotification @Inject constructor(private val notificationRepository: NotificationRepository) : UseCase<Unit>() {

    /**
     * lateinit, so calling run before params throws UninitializedPropertyAccessException.
     */
    private lateinit var message: NotificationMessage

    fun params(message: NotificationMessage): ReceiveNotification {
        this.message = message
        return this
    }

    override suspend fun run(): Either<Failure, Unit> = right(notificationRepository.receiveNotification(message))
}
