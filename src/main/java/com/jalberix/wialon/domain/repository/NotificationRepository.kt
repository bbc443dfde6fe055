package com.jalberix.wialon.domain.repository

import com.jalberix.wialon.domain.entities.NotificationMessage

interface NotificationRepository {
    /**
     * Registers this device (the stored push token, app name, app id, device name) for pushes of
     * the user.
     */
    fun registerPushes(appName: String, appId: String, device: String)
    /**
     * Moves this device's registration to the current token and properties.
     */
    fun updatePushes(appName: String, appId: String, device: String)
    fun unregisterPushes(appName: String, appId: String, device: String)

    fun isNotificationEnabledByUser(): Boolean
    fun setNotificationEnabledByUser(isEnabled: Boolean)

    /**
     * Stores a received notification as unread.
     */
    fun receiveNotification(message: NotificationMessage)
    fun getUnreadNotifications(): List<NotificationMessage>
    /**
     * Notifies ALL_NOTIFICATIONS_READ.
     */
    fun markAllNotificationsRead()
}
