package com.jalberix.wialon.data.repository.notification

interface NotificationRemote {
    /**
     * Notification messages sent to the user at or after timeFrom (seconds), oldest first.
     */
    fun loadNotificationMessages(userId: Long, timeFrom: Long, sid: String): List<NotificationMessageData>

    /**
     * Registers this app for pushes; returns the server id of the registration.
     */
    fun registerPushes(userId: Long, appName: String, appId: String, device: String, token: String, sid: String): Long

    fun updatePushes(userId: Long, registrationId: Long, appName: String, appId: String, device: String,
                     token: String, sid: String)

    fun unregisterPushes(userId: Long, registrationId: Long, sid: String)
}
