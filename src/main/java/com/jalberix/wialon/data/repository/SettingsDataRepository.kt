package com.jalberix.wialon.data.repository

import android.content.Context
import com.jalberix.wialon.data.UrlSource
import com.jalberix.wialon.data.mapper.toDomain
import com.jalberix.wialon.data.repository.application.AppSettingsLocal
import com.jalberix.wialon.data.repository.batch.BatchRemote
import com.jalberix.wialon.data.mapper.toData
import com.jalberix.wialon.data.repository.session.SessionLocal
import com.jalberix.wialon.domain.entities.Settings
import com.jalberix.wialon.domain.entities.video.UnitStreamsSettings
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventObservable
import com.jalberix.wialon.domain.repository.SettingsRepository
import javax.inject.Inject

/**
 * Server-synced settings are written to sessionLocal and queued in pendingProperties until
 * saveSettings; device-only ones go to appSettingsLocal and are never queued. Each setter writes,
 * queues and notifies only when the value actually changes.
 */
class SettingsDataRepository @Inject constructor(
    private val context: Context,
    private val sessionLocal: SessionLocal,
    private val appSettingsLocal: AppSettingsLocal,
    private val batchRemote: BatchRemote,
    private val eventObservable: EventObservable,
) : SettingsRepository {

    // User properties changed locally and not yet sent to the server
    val pendingProperties = mutableMapOf<String, String>()

    override fun getServerUrl(): String? {
        return sessionLocal.getServerUrl()
    }

    override fun canChangeServer(): Boolean {
        return sessionLocal.canChangeServer()
    }

    /**
     * Returns null when sessionLocal has nothing stored for this unit; otherwise the stored data
     * object is mapped to the domain type.
     */
    override fun getUnitStreamsSettings(unitId: Long): UnitStreamsSettings? {
        return sessionLocal.getUnitStreamsSettings(unitId)?.toDomain()
    }

    override fun saveUnitStreamsSettings(unitId: Long, settings: UnitStreamsSettings) {
        // Stored locally only and never queued; VIDEO_SETTINGS_UPDATED is sent on every call, even
        // if the settings did not change, unlike the compare-first setters below.
        sessionLocal.saveUnitStreamsSettings(unitId, settings.toData())
        eventObservable.notify(Event.VIDEO_SETTINGS_UPDATED)
    }

    override fun getVideoFilesCameraVisibilitySettings(unitId: Long, fileTimestamp: String): UnitStreamsSettings? {
        return sessionLocal.getVideoFilesCameraVisibilitySettings(unitId, fileTimestamp)?.toDomain()
    }

    override fun saveVideoFilesCameraVisibilitySettings(
        unitId: Long,
        fileTimestamp: String,
        settings: UnitStreamsSettings
    ) {
        // Keyed by both unit id and file timestamp; nothing is queued and no event is sent.
        sessionLocal.saveVideoFilesCameraVisibilitySettings(unitId, fileTimestamp, settings.toData())
    }

    /**
     * Reads the stores again on each call, so it already shows values changed by the setters but
     * not yet sent by saveSettings.
     */
    override fun loadSettings(): Settings = readSettings(sessionLocal, appSettingsLocal)

    override fun saveIsShowNotificationEventsInHistory(value: Boolean) {
        // The flag is stored per pair of user id and main API URL, so the same user id against
        // another API URL keeps a separate value; the read and the write use the same pair.
        if (appSettingsLocal.isShowNotificationEventsInHistory(sessionLocal.getUserId(), UrlSource.getMainApiUrl()) != value) {
            appSettingsLocal.setShowNotificationEventsInHistory(sessionLocal.getUserId(), UrlSource.getMainApiUrl(), value)
            eventObservable.notify(Event.SETTINGS_UPDATE)
        }
    }

    override fun isLocalVersionLowerThan2204(): Boolean {
        return sessionLocal.isLocalVersionLowerThan2204()
    }

    override fun saveSettings() {
        if (pendingProperties.isNotEmpty()) {
            // All queued keys go out in one call; the sid is forced with !!, so a null sid throws
            // NullPointerException here and the queue is not cleared.
            batchRemote.updateUserProperties(sessionLocal.getUserId(), pendingProperties, sessionLocal.getSid()!!)
            // Reached only after updateUserProperties returns; if it throws, the entries stay
            // queued for the next saveSettings call.
            pendingProperties.clear()
        }
    }

    override fun saveClusteringAlreadyChangedAutomatically(value: Boolean) {
        if (appSettingsLocal.isClusteringAlreadyChangedAutomatically() != value) {
            appSettingsLocal.setClusteringAlreadyChangedAutomatically(value)
            eventObservable.notify(Event.SETTINGS_UPDATE)
        }
    }

    override fun saveBlockScreenMode(mode: Int) {
        if (appSettingsLocal.getBlockScreenMode() != mode) {
            appSettingsLocal.setBlockScreenMode(mode)
            eventObservable.notify(Event.SETTINGS_UPDATE)
        }
    }

    override fun saveMapLayer(layer: Int) {
        if (sessionLocal.getMapLayer() != layer) {
            sessionLocal.setMapLayer(layer)
            // The layer is queued as a decimal string, e.g. 3 becomes "3"; a second change before
            // saveSettings overwrites the same key, so only the newest value is sent.
            pendingProperties["m_ml"] = layer.toString()
            eventObservable.notify(Event.SETTINGS_UPDATE)
        }
    }

    override fun canCrudNotification(): Boolean {
        // A null access mask counts as 0, which gives false. The mask is tested on bit 0x200000
        // (2097152): 0x200001 masks to 0x200000 and gives true, and 0x100000 masks to 0 and gives
        // false.
        val resourceAccess: Long = sessionLocal.getCurrentResourceAccess() ?: 0L
        return ((resourceAccess and 0x200000L) == 2097152L)
    }

    /**
     * Returns an empty map unless the current resource has bit 0x2000000 (= 33554432). Otherwise
     * every resource gets an entry, true or false, by the same bit.
     */
    override fun canCrudGeoFences(): Map<Long, Boolean> {
        val map = mutableMapOf<Long, Boolean>()
        val resourceAccess: Long = sessionLocal.getCurrentResourceAccess() ?: 0L
        val isAccess = ((resourceAccess and 0x2000000L) == 33554432L)
        if (isAccess) {
            // Read only when the current resource passes the check; each entry is tested on its
            // own, e.g. 0x2000001 gives true and 0x1000000 gives false.
            val resourcesAccess = sessionLocal.getAllResourcesAccess()
            for (entry in resourcesAccess) {
                val access = entry.value
                val allowed = ((access and 0x2000000L) == 33554432L)
                if (allowed) {
                    map[entry.key] = true
                } else {
                    map[entry.key] = false
                }
            }
        }
        return map
    }

    override fun saveClustering(isClustering: Boolean) {
        if (sessionLocal.isGroupUnits() != isClustering) {
            sessionLocal.setUseGroupUnits(isClustering)
            // Booleans are queued as "1" or "0" through toIntString.
            pendingProperties["m_gu"] = isClustering.toIntString()
            eventObservable.notify(Event.SETTINGS_UPDATE)
        }
    }

    override fun saveUseIcon(isUseIcon: Boolean) {
        if (sessionLocal.isUseUnitIcon() != isUseIcon) {
            sessionLocal.setUseUnitIcon(isUseIcon)
            pendingProperties["m_ui"] = isUseIcon.toIntString()
            eventObservable.notify(Event.SETTINGS_UPDATE)
        }
    }

    override fun saveUseName(isUseUnitName: Boolean) {
        if (sessionLocal.isUseUnitName() != isUseUnitName) {
            sessionLocal.setUseUnitName(isUseUnitName)
            pendingProperties["m_un"] = isUseUnitName.toIntString()
            eventObservable.notify(Event.SETTINGS_UPDATE)
        }
    }

    override fun saveGeoFences(isUseGeofences: Boolean) {
        // Same pattern as the other server-synced setters: compare, write to sessionLocal, queue
        // under its own key, then notify.
        if (sessionLocal.isUseGeoFences() != isUseGeofences) {
            sessionLocal.setUseGeoFences(isUseGeofences)
            pendingProperties["m_ge"] = isUseGeofences.toIntString()
            eventObservable.notify(Event.SETTINGS_UPDATE)
        }
    }

    override fun saveGeoFencesInsteadAddress(isUseGeoFencesInsteadAddress: Boolean) {
        if (sessionLocal.isUseGeoFencesInsteadAddress() != isUseGeoFencesInsteadAddress) {
            sessionLocal.setUseGeoFencesInsteadAddress(isUseGeoFencesInsteadAddress)
            pendingProperties["m_gia"] =
                isUseGeoFencesInsteadAddress.toIntString()
            eventObservable.notify(Event.SETTINGS_UPDATE)
        }
    }

    override fun saveUseGoogleTraffic(useGoogleTraffic: Boolean) {
        if (sessionLocal.isUseGoogleTraffic() != useGoogleTraffic) {
            sessionLocal.setUseGoogleTraffic(useGoogleTraffic)
            pendingProperties["m_mt"] = useGoogleTraffic.toIntString()
            eventObservable.notify(Event.SETTINGS_UPDATE)
        }
    }

    override fun saveShowZoomButton(showZoomButton: Boolean) {
        // Device-only value: it is written to appSettingsLocal but never queued, so saveSettings
        // does not send it.
        if (appSettingsLocal.getShowZoomButton() != showZoomButton) {
            appSettingsLocal.setShowZoomButton(showZoomButton)
            eventObservable.notify(Event.SETTINGS_UPDATE)
        }
    }

    override fun saveRingtoneId(ringtoneId: Int) {
        // Same pattern as saveShowZoomButton: local only, with no entry in pendingProperties.
        if (appSettingsLocal.getRingtoneId() != ringtoneId) {
            appSettingsLocal.setRingtoneId(ringtoneId)
            eventObservable.notify(Event.SETTINGS_UPDATE)
        }
    }

    /**
     * Produces the "1"/"0" form used for every Boolean entry in pendingProperties.
     */
    private fun Boolean.toIntString(): String {
        return if (this) "1" else "0"
    }
}

/**
 * Top-level so it can build a snapshot without a repository instance. Arguments are passed by
 * position, so their order must match the Settings constructor; several neighbouring Booleans
 * would silently swap if reordered. The user id and main API URL are each read twice, once on
 * their own and once for the notification-history flag.
 */
fun readSettings(sessionLocal: SessionLocal, appSettingsLocal: AppSettingsLocal): Settings {
    return Settings(
        sessionLocal.getUserId(),
        sessionLocal.getSid(),
        sessionLocal.getMapLayer(),
        sessionLocal.isGroupUnits(),
        appSettingsLocal.isClusteringAlreadyChangedAutomatically(),
        sessionLocal.isUseUnitIcon(),
        sessionLocal.isUseUnitName(),
        sessionLocal.isUseGeoFencesInsteadAddress(),
        sessionLocal.isUseGeoFences(),
        appSettingsLocal.getShowZoomButton(),
        sessionLocal.isUseGoogleTraffic(),
        sessionLocal.isExpirationAlertFull(),
        appSettingsLocal.getRingtoneId(),
        appSettingsLocal.getBlockScreenMode(),
        appSettingsLocal.isShowNotificationEventsInHistory(sessionLocal.getUserId(), UrlSource.getMainApiUrl()),
        UrlSource.getMainApiUrl()
    )
}
