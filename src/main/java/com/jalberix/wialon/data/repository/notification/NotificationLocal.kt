package com.jalberix.wialon.data.repository.notification

import com.jalberix.wialon.domain.entities.NotificationMessage

/**
 * Received push notifications with their read marks, and the user's push switch.
 */
interface NotificationLocal {
    fun addNotification(message: NotificationMessage)
    fun getUnreadNotifications(): List<NotificationMessage>
    fun markAllRead()
    fun isNotificationEnabledByUser(): Boolean
    fun setNotificationEnabledByUser(isEnabled: Boolean)
}
