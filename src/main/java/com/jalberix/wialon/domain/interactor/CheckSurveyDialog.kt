/*
 * Keeps an injected AppSettingsRepository as a private field and declares nothing more.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.repository.AppSettingsRepository
import javax.inject.Inject

class CheckSurveyDialog @Inject constructor(private val appSettingsRepository: AppSettingsRepository)
