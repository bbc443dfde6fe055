/*
 * Polls the server for changes while enabled. listenEvents starts or stops a PeriodicWorker loop
 * that runs loadEvents on each tick. Each run sends the session's item ids with the locally known
 * unit ids to loadAvlEvents. It then writes the server time, unit updates, latest positions, user
 * fields and info messages back into SessionLocal, ItemLocal and UserMessagesLocal, and notifies
 * one event per kind of change. These stores are shared with the other repositories.
 */
package com.jalberix.wialon.data.repository.state

import com.jalberix.wialon.data.EnterpriseException
import com.jalberix.wialon.data.model.item.ItemData.Field
import com.jalberix.wialon.data.repository.application.AppSettingsLocal
import com.jalberix.wialon.data.repository.batch.BatchRemote
import com.jalberix.wialon.data.repository.geofence.GeoFenceLocal
import com.jalberix.wialon.data.repository.geofence.GeoFenceRemote
import com.jalberix.wialon.data.repository.item.ItemLocal
import com.jalberix.wialon.data.repository.item.ItemRemote
import com.jalberix.wialon.data.repository.session.SessionLocal
import com.jalberix.wialon.data.repository.session.SessionRemote
import com.jalberix.wialon.data.repository.usermessages.UserMessagesLocal
import com.jalberix.wialon.data.updater.PeriodicWorker
import com.jalberix.wialon.data.wialon.ItemType
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventObservable
import com.jalberix.wialon.domain.repository.AnalyticsRepository
import com.jalberix.wialon.domain.repository.ItemStateRepository
import javax.inject.Inject

/**
 * Polls the server events (avl_evts) and applies them to the local stores, notifying what changed.
 */
class ItemStateDataRepository @Inject constructor(
    private val periodicWorker: PeriodicWorker,
    private val sessionLocal: SessionLocal,
    private val userMessagesLocal: UserMessagesLocal,
    private val sessionRemote: SessionRemote,
    private val appSettingsLocal: AppSettingsLocal,
    private val itemLocal: ItemLocal,
    private val itemRemote: ItemRemote,
    private val batchRemote: BatchRemote,
    private val eventObservable: EventObservable,
    private val geoFenceLocal: GeoFenceLocal,
    private val geoFenceRemote: GeoFenceRemote,
    private val analyticsRepository: AnalyticsRepository
) : ItemStateRepository {

    override fun listenEvents(isListen: Boolean, interval: Long) {
        // The interval goes to PeriodicWorker, which waits that many milliseconds after each run.
        // Starting again replaces any loop that is already running.
        if (isListen) periodicWorker.start(interval) { loadEvents() } else periodicWorker.stop()
    }

    override fun updateMonitoringGroups(groups: Map<Long, List<Long>>, isHosting: Boolean) =
        sessionLocal.updateMonitoringIds(groups, isHosting)

    /**
     * An invalid session (error 1) stops the polling and notifies SESSION_EXPIRED.
     */
    private fun loadEvents() {
        // Without a stored sid the run just ends, and the loop goes on to its next tick.
        val sid = sessionLocal.getSid() ?: return
        // The session's map is copied, so appending the local unit ids does not change
        // SessionLocal.
        val ids = sessionLocal.getAllSessionIds(true).toMutableMap()
        // Example: session units [1, 2] and local units [2, 5] give [1, 2, 2, 5] for AVL_UNIT.
        ids[ItemType.AVL_UNIT] = ids[ItemType.AVL_UNIT].orEmpty() + itemLocal.getUnits().map { it.id }
        val events = try {
            itemRemote.loadAvlEvents(ids, sid)
        } catch (e: EnterpriseException) {
            // Other EnterpriseException codes end this run only, and polling goes on. Exceptions
            // of other types reach PeriodicWorker, which logs them.
            if (e.code == INVALID_SESSION) {
                periodicWorker.stop()
                eventObservable.notify(Event.SESSION_EXPIRED)
            }
            return
        }
        // The server time is updated on every successful run, before any other change is applied.
        sessionLocal.setServerTime(events.serverTime)
        if (events.updatedUnits.isNotEmpty()) {
            itemLocal.updateUnits(events.updatedUnits)
            eventObservable.notify(Event.UNIT_UPDATE)
            // VIDEO_TIMELINE_UPDATED is sent in addition to UNIT_UPDATE, and only when some
            // updated unit carries the video timeline field.
            if (events.updatedUnits.any { it.has(Field.VIDEO_TIMELINE) }) eventObservable.notify(Event.VIDEO_TIMELINE_UPDATED)
        }
        if (events.newMessages.isNotEmpty()) {
            events.newMessages.forEach { (unitId, positions) ->
                positions.maxByOrNull { it.time }?.let { itemLocal.getUnit(unitId)?.position = it }
            }
            eventObservable.notify(Event.UNIT_UPDATE)
        }
        events.updatedUser?.let { user ->
            sessionLocal.updateUserFields(user)
            // Info messages are read only when the user update carries the PROPERTY field.
            val messages = if (user.has(Field.PROPERTY)) user.property.userNotifications else null
            if (messages != null) {
                // An event carries one message (or, without contents, the removal of one): the
                // others and their read marks stay.
                val userId = sessionLocal.getUserId()
                val ids = messages.map { it.lastId }
                // Example: stored [1 (read), 2] and an event with 2 having contents and 3 having
                // none give [1, 2 from the event]. The read mark of 2 then comes from the event's
                // copy.
                userMessagesLocal.setUserMessages(userId, userMessagesLocal.getUserMessages(userId)
                    .filter { it.lastId !in ids } + messages.filter { it.contents != null })
                eventObservable.notify(Event.CMS_MESSAGES_UPDATED_FROM_AVL_EVENTS)
            }
        }
    }

    companion object {
        /**
         * The error code that loadEvents treats as a session that is no longer valid.
         */
        private const val INVALID_SESSION = 1
    }
}
