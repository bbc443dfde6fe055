package com.jalberix.wialon.domain.interactor.notifications

import com.jalberix.wialon.domain.repository.AppSettingsRepository
import javax.inject.Inject

/**
 * Stores the push token on the caller's thread.
 */
class UpdateFcmToken @Inject constructor(private val appSettingsRepository: AppSettingsRepository) {

    fun setToken(token: String?) {
        appSettingsRepository.setFcmToken(token)
    }
}
