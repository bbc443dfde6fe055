package com.jalberix.wialon.domain.interactor.notifications

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.left
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.AppSettingsRepository
import com.jalberix.wialon.domain.repository.NotificationRepository
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

/**
 * Compares the user's push registrations with this device's token and app properties. Without a
 * token the result is Failure.PushTokenNotAvailable.
 */
class CheckPushes @Inject constructor(
    private val appSettingsRepository: AppSettingsRepository,
    private val sessionRepository: SessionRepository,
    private val notificationRepository: NotificationRepository
) : UseCase<PushesCheckResult>() {

    private var appName: String = ""
    private var appId: String = ""
    private var device: String = ""

    fun params(appName: String, appId: String, device: String): CheckPushes {
        this.appName = appName
        this.appId = appId
        this.device = device
        return this
    }

    override suspend fun run(): Either<Failure, PushesCheckResult> {
        if (appSettingsRepository.getFcmToken() == null && appSettingsRepository.getHuaweiPushToken() == null) {
            return left(Failure.PushTokenNotAvailable)
        }
        // A registration of this app and device with another token, or of this token with other
        // properties, is to be updated; with neither, this device registers.
        val sameApp = sessionRepository.isSameMobileAppProperties(appName, appId, device)
        val sameToken = sessionRepository.isSamePushTokens()
        return right(when {
            sameApp && sameToken -> PushesCheckResult.HaveValidSubscription
            sameApp || sameToken -> PushesCheckResult.HaveSubscriptionWithAnotherToken
            else -> PushesCheckResult.NoSubscription
        })
    }
}
