/*
 * Injectable class whose constructor takes a NotificationRepository and an AnalyticsRepository and
 * keeps each in a private property.
 */
package com.jalberix.wialon.domain.interactor.notifications

import com.jalberix.wialon.domain.repository.AnalyticsRepository
import com.jalberix.wialon.domain.repository.NotificationRepository
import javax.inject.Inject

class CreateNotification @Inject constructor(
    private val notificationRepository: NotificationRepository,
    private val analyticsRepository: AnalyticsRepository
)
