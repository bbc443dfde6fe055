/*
 * Contract for user and app settings: the server address, per-unit video stream and camera
 * visibility settings, loading the whole Settings object, and one save call per individual option.
 * loadSettings returns the combined settings. Each save function changes a single value, except
 * saveSettings, which takes no argument.
 */
package com.jalberix.wialon.domain.repository

import com.jalberix.wialon.domain.entities.Settings
import com.jalberix.wialon.domain.entities.video.UnitStreamsSettings

interface SettingsRepository {
    fun getServerUrl(): String?
    fun canChangeServer(): Boolean
    /**
     * Both getters return null when nothing is stored under the key.
     */
    fun getUnitStreamsSettings(unitId: Long): UnitStreamsSettings?
    fun saveUnitStreamsSettings(unitId: Long, settings: UnitStreamsSettings)
    /**
     * Keyed by both unit id and file timestamp, while the stream settings above take only the unit
     * id.
     */
    fun getVideoFilesCameraVisibilitySettings(unitId: Long, fileTimestamp: String): UnitStreamsSettings?
    fun saveVideoFilesCameraVisibilitySettings(unitId: Long, fileTimestamp: String, settings: UnitStreamsSettings)
    fun loadSettings(): Settings
    fun saveIsShowNotificationEventsInHistory(value: Boolean)
    fun isLocalVersionLowerThan2204(): Boolean
    fun saveSettings()
    fun saveClusteringAlreadyChangedAutomatically(value: Boolean)
    fun saveBlockScreenMode(mode: Int)
    fun saveMapLayer(layer: Int)
    fun canCrudNotification(): Boolean
    fun canCrudGeoFences(): Map<Long, Boolean>
    fun saveClustering(isClustering: Boolean)
    fun saveUseIcon(isUseIcon: Boolean)
    fun saveUseName(isUseUnitName: Boolean)
    fun saveGeoFences(isUseGeofences: Boolean)
    fun saveGeoFencesInsteadAddress(isUseGeoFencesInsteadAddress: Boolean)
    fun saveUseGoogleTraffic(useGoogleTraffic: Boolean)
    fun saveShowZoomButton(showZoomButton: Boolean)
    fun saveRingtoneId(ringtoneId: Int)
}
