package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.BuildConfig
import com.jalberix.wialon.domain.repository.AppSettingsRepository
import com.jalberix.wialon.domain.repository.WhatsNewRepository
import javax.inject.Inject

/**
 * What's New shows once after an update to a version that has content for it, not after a fresh
 * install.
 */
class CheckWhatsNew @Inject constructor(
    private val appSettingsRepository: AppSettingsRepository,
    private val whatsNewRepository: WhatsNewRepository
) {

    fun shouldShowWhatsNew(): Boolean {
        val current = BuildConfig.VERSION_CODE.toLong()
        val last = appSettingsRepository.getLastVersionCode()
        if (last == current) return false
        appSettingsRepository.setLastVersionCode(current)
        return last in 1 until current && whatsNewRepository.hasWhatsNew(current)
    }
}
