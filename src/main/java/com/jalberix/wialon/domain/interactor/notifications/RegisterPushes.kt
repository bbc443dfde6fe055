/*
 * Use case that registers this device for pushes with the app name, app id and device name set
 * through params. It skips the repository call when the user has switched notifications off.
 */
package com.jalberix.wialon.domain.interactor.notifications

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.NotificationRepository
import javax.inject.Inject

class RegisterPushes @Inject constructor(private val notificationRepository: NotificationRepository) : UseCase<Unit>() {

    private var appName: String = ""
    private var appId: String = ""
    private var device: String = ""

    /**
     * Call before run; fields left unset are passed on as empty strings.
     */
    fun params(appName: String, appId: String, device: String): RegisterPushes {
        this.appName = appName
        this.appId = appId
        this.device = device
        return this
    }

    /** Pushes the user turned off in the settings stay off until the switch turns them on again. */
    override suspend fun run(): Either<Failure, Unit> {
        // Returns success in both branches, so the result does not tell the caller whether
        // registration was attempted.
        if (notificationRepository.isNotificationEnabledByUser()) notificationRepository.registerPushes(appName, appId, device)
        return right(Unit)
    }
}
