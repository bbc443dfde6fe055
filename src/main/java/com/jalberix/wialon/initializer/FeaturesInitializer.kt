package com.jalberix.wialon.initializer

import com.jalberix.wialon.data.Features
import javax.inject.Inject

/**
 * The build's own feature flags; the account-dependent ones follow the server after login.
 */
class FeaturesInitializer @Inject constructor() : Initializer {
    override fun initialize() {
        Features.isShowReports = true
        Features.isShowDashboard = false
        Features.isShowYandexMap = false
        Features.isNotificationsEnabled = true
    }
}
