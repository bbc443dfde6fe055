/*
 * Keeps an injected SettingsRepository as a private field and declares nothing more.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.repository.SettingsRepository
import javax.inject.Inject

class CanCrudNotification @Inject constructor(private val settingsRepository: SettingsRepository)
