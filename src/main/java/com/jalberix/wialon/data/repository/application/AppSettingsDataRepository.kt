/*
 * Exposes AppSettingsLocal as AppSettingsRepository through Kotlin delegation, so every member
 * call goes straight to it.
 */
package com.jalberix.wialon.data.repository.application

import com.jalberix.wialon.domain.repository.AppSettingsRepository
import javax.inject.Inject

class AppSettingsDataRepository @Inject constructor(
    private val appSettingsLocal: AppSettingsLocal
) : AppSettingsRepository by appSettingsLocal
