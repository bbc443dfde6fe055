/*
 * Keeps an injected AnalyticsRepository as a private field and declares nothing more.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.repository.AnalyticsRepository
import javax.inject.Inject

class AnalyticsTrackScreen @Inject constructor(private val analyticsRepository: AnalyticsRepository)
