/*
 * Loads data needed after login into the session store, and pushes changes to monitored units back
 * to the server as user properties. postInitialization stores the names, access levels and measure
 * systems of resources in SessionLocal. It then replaces the cached info messages with the
 * server's list, keeps the local read marks, and notifies CMS_MESSAGES_UPDATED.
 * updateMonitoringUnits writes the local list first and then the remote property.
 */
package com.jalberix.wialon.data.repository.batch

import com.google.gson.Gson
import com.jalberix.wialon.data.repository.application.AppSettingsLocal
import com.jalberix.wialon.data.repository.geofence.GeoFenceLocal
import com.jalberix.wialon.data.repository.item.ItemLocal
import com.jalberix.wialon.data.repository.item.ItemRemote
import com.jalberix.wialon.data.repository.notification.NotificationRemote
import com.jalberix.wialon.data.repository.session.SessionLocal
import com.jalberix.wialon.data.repository.session.SessionRemote
import com.jalberix.wialon.data.repository.usermessages.UserMessagesLocal
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventObservable
import com.jalberix.wialon.domain.repository.AnalyticsRepository
import com.jalberix.wialon.domain.repository.BatchRepository
import javax.inject.Inject

class BatchDataRepository @Inject constructor(
    private val batchRemote: BatchRemote,
    private val itemLocal: ItemLocal,
    private val itemRemote: ItemRemote,
    private val sessionLocal: SessionLocal,
    private val appSettingsLocal: AppSettingsLocal,
    private val sessionRemote: SessionRemote,
    private val userMessagesLocal: UserMessagesLocal,
    private val notificationRemote: NotificationRemote,
    private val geoFenceLocal: GeoFenceLocal,
    private val eventObservable: EventObservable,
    private val analyticsRepository: AnalyticsRepository
) : BatchRepository {

    /**
     * Read again on every access, so calls made after a new login use the current session id; when
     * none is stored, an empty string is passed.
     */
    private val sid: String
        get() = sessionLocal.getSid() ?: ""

    /**
     * Loads the resources' access and measure, and the info messages (keeping the read marks made
     * on this device).
     */
    override fun postInitialization() {
        val resources = itemRemote.loadAllResources(sid)
        sessionLocal.setResources(resources.map { it.name })
        // A resource that reports no access level is stored with 0.
        sessionLocal.setResourceAccess(resources.associate { it.id to (it.userAccessLevel ?: 0L) })
        // A resource without its own measure system takes the user's measure.
        sessionLocal.setResourceMeasure(resources.associate { it.id to (it.measureSystem ?: sessionLocal.getMeasureUser()) })

        val userId = sessionLocal.getUserId()
        // Read marks are matched by lastId. For example, with local messages 5 (read) and 7
        // (unread) and server messages 5, 7 and 9, message 5 is stored as read, and 7 and 9 keep
        // the server's flag.
        val readIds = userMessagesLocal.getUserMessages(userId).filter { it.isRead }.map { it.lastId }.toSet()
        // The whole list is replaced, so a local message the server no longer returns is dropped.
        userMessagesLocal.setUserMessages(userId, batchRemote.loadUserMessages(userId, sid)
            .map { if (it.lastId in readIds) it.copy(isRead = true) else it })
        // Sent after the store, so observers read the new list.
        eventObservable.notify(Event.CMS_MESSAGES_UPDATED)
    }

    /**
     * Stores the monitored units and sends them as the user's "monu" (hosting) or "m_monu" property.
     */
    override fun updateMonitoringUnits(unitIds: List<Long>, isHosting: Boolean) {
        // Stored before the remote call, so if that call throws, the local list has already
        // changed.
        sessionLocal.updateMonitoringIds(unitIds, isHosting)
        // The ids become a JSON array; for example, [12, 34] is sent as the text [12,34].
        batchRemote.updateUserProperties(sessionLocal.getUserId(),
            mapOf((if (isHosting) "monu" else "m_monu") to Gson().toJson(unitIds)), sid)
    }
}
