package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.repository.AppSettingsRepository
import javax.inject.Inject

/**
 * The rate dialog shows RATE_DIALOG_DELAY after the first start, and again that long after each
 * "later", until the user rates or declines.
 */
class CheckRateMeDialog @Inject constructor(private val appSettingsRepository: AppSettingsRepository) {

    fun shouldShowRateMeDialog(): Boolean {
        if (appSettingsRepository.isNeverShowRateDialog()) return false
        val since = appSettingsRepository.getRateLaterDate().takeIf { it > 0 } ?: appSettingsRepository.getFirstStartDate()
        return since > 0 && System.currentTimeMillis() - since >= RATE_DIALOG_DELAY
    }

    companion object {
        const val RATE_DIALOG_DELAY = 7 * 24 * 60 * 60 * 1000L
    }
}
