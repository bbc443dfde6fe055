/*
 * Injectable class that keeps the NotificationRepository it is given in a private property.
 */
package com.jalberix.wialon.domain.interactor.notifications

import com.jalberix.wialon.domain.repository.NotificationRepository
import javax.inject.Inject

class GetNewNotificationMessages @Inject constructor(private val notificationRepository: NotificationRepository)
