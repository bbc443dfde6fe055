/*
 * Keeps the user's push registrations in step on the server and in SessionLocal, and hands
 * received notifications to NotificationLocal. Registering creates a server entry and stores its
 * returned id. Updating finds the stored entry by token, else by app and device, and rewrites both
 * sides, or registers when none matches. Unregistering removes both sides. Each of these three
 * needs a push token, else it throws before any server call.
 */
package com.jalberix.wialon.data.repository.notification

import com.jalberix.wialon.data.model.item.MobileAppData
import com.jalberix.wialon.data.repository.application.AppSettingsLocal
import com.jalberix.wialon.data.repository.item.ItemRemote
import com.jalberix.wialon.data.repository.session.SessionLocal
import com.jalberix.wialon.domain.entities.NotificationMessage
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventObservable
import com.jalberix.wialon.domain.repository.NotificationRepository
import javax.inject.Inject

/**
 * Push registrations of the user (kept in SessionLocal as mobile apps) and received notifications.
 */
class NotificationDataRepository @Inject constructor(
    private val notificationRemote: NotificationRemote,
    private val itemRemote: ItemRemote,
    private val sessionLocal: SessionLocal,
    private val appSettingsLocal: AppSettingsLocal,
    private val notificationLocal: NotificationLocal,
    private val eventObservable: EventObservable
) : NotificationRepository {

    private val sid: String
        get() = sessionLocal.getSid() ?: ""

    /**
     * The FCM token comes first, else getHuaweiPushToken; with neither, IllegalStateException is
     * thrown.
     */
    private fun pushToken(): String =
        appSettingsLocal.getFcmToken() ?: appSettingsLocal.getHuaweiPushToken() ?: throw IllegalStateException("no push token")

    override fun registerPushes(appName: String, appId: String, device: String) {
        val token = pushToken()
        // The id the server returns is what updates and unregistrations use later.
        val id = notificationRemote.registerPushes(sessionLocal.getUserId(), appName, appId, device, token, sid)
        sessionLocal.addMobileApp(MobileAppData(id, appName, appId, device, token))
    }

    /**
     * The registration of this token, else the one of this app on this device.
     */
    override fun updatePushes(appName: String, appId: String, device: String) {
        val token = pushToken()
        // When no stored entry matches, a full registration is done instead.
        val app = registration(token, appId, device) ?: return registerPushes(appName, appId, device)
        // registration only returns entries with a non-null id, so app.id!! has a value.
        notificationRemote.updatePushes(sessionLocal.getUserId(), app.id!!, appName, appId, device, token, sid)
        // Remove then add replaces the stored entry with the same id and the new names and token,
        // as when the token has changed.
        sessionLocal.removeMobileApp(app)
        sessionLocal.addMobileApp(MobileAppData(app.id, appName, appId, device, token))
    }

    override fun unregisterPushes(appName: String, appId: String, device: String) {
        // When no entry matches, it returns without calling the server.
        val app = registration(pushToken(), appId, device) ?: return
        // The server call runs first, so if it throws, the local entry stays.
        notificationRemote.unregisterPushes(sessionLocal.getUserId(), app.id!!, sid)
        sessionLocal.removeMobileApp(app)
    }

    private fun registration(token: String, appId: String, device: String): MobileAppData? {
        val apps = sessionLocal.getMobileAppProperties().filter { it.id != null }
        // A token match wins. For example, if one entry has this token and another has this appId
        // and device, the token entry is returned.
        return apps.firstOrNull { it.token == token } ?: apps.firstOrNull { it.appId == appId && it.device == device }
    }

    override fun isNotificationEnabledByUser(): Boolean = notificationLocal.isNotificationEnabledByUser()

    override fun setNotificationEnabledByUser(isEnabled: Boolean) = notificationLocal.setNotificationEnabledByUser(isEnabled)

    override fun receiveNotification(message: NotificationMessage) = notificationLocal.addNotification(message)

    override fun getUnreadNotifications(): List<NotificationMessage> = notificationLocal.getUnreadNotifications()

    override fun markAllNotificationsRead() {
        notificationLocal.markAllRead()
        // Sent after marking, so observers see no unread notifications.
        eventObservable.notify(Event.ALL_NOTIFICATIONS_READ)
    }
}
