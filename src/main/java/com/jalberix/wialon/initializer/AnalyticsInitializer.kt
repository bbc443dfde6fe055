package com.jalberix.wialon.initializer

import com.jalberix.wialon.domain.repository.AnalyticsRepository
import javax.inject.Inject

/**
 * Receiving the repository is the whole job: building it sets up analytics collection at app start.
 */
class AnalyticsInitializer @Inject constructor(private val analyticsRepository: AnalyticsRepository) : Initializer {
    override fun initialize() {
    }
}
