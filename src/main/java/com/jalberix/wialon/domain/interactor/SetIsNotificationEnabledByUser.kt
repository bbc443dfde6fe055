/*
 * Stores the notification on/off choice given to params through NotificationRepository when run
 * executes, and returns success.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.NotificationRepository
import javax.inject.Inject

class SetIsNotificationEnabledByUser @Inject constructor(private val notificationRepository: NotificationRepository) : UseCase<Unit>() {

    /**
     * Defaults to false, so a run without params stores false; each params call replaces the value
     * for later runs.
     */
    private var isEnabled: Boolean = false

    fun params(isEnabled: Boolean): SetIsNotificationEnabledByUser {
        this.isEnabled = isEnabled
        return this
    }

    override suspend fun run(): Either<Failure, Unit> = right(notificationRepository.setNotificationEnabledByUser(isEnabled))
}
