/*
 * Persists only the settings a caller supplies and then commits them. params stores each argument
 * in a nullable field, replacing every earlier value, and run saves each non-null field through
 * its own SettingsRepository method before calling saveSettings once. The fields keep their values
 * between runs, so call params before each run to control what gets saved.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.SettingsRepository
import javax.inject.Inject

/**
 * Saves the values passed to params (null leaves a setting as it is), then sends the changed
 * user properties to the server. params() with no values only sends what is pending.
 */
class ApplyAppSettings @Inject constructor(private val settingsRepository: SettingsRepository) : UseCase<Unit>() {

    /**
     * Null means leave untouched; each field maps to one save call in run, often under a different
     * name, such as this one to saveIsShowNotificationEventsInHistory and blockScreenSettingId to
     * saveBlockScreenMode.
     */
    private var displayNotifications: Boolean? = null
    private var currentMapLayer: Int? = null
    private var ringtoneId: Int? = null
    private var blockScreenSettingId: Int? = null
    private var useIconInGeofencePush: Boolean? = null
    private var useNameInGeofencePush: Boolean? = null
    private var showGeofence: Boolean? = null
    private var useClustering: Boolean? = null
    private var useGeofenceInsteadAddress: Boolean? = null
    private var showZoomButtons: Boolean? = null
    private var useGoogleTraffic: Boolean? = null

    /**
     * Every argument defaults to null and overwrites its field, so a value from an earlier call is
     * dropped unless passed again; for example params(ringtoneId = 3) clears a currentMapLayer set
     * by the previous call.
     */
    fun params(displayNotifications: Boolean? = null,
               currentMapLayer: Int? = null,
               ringtoneId: Int? = null,
               blockScreenSettingId: Int? = null,
               useIconInGeofencePush: Boolean? = null,
               useNameInGeofencePush: Boolean? = null,
               showGeofence: Boolean? = null,
               useClustering: Boolean? = null,
               useGeofenceInsteadAddress: Boolean? = null,
               showZoomButtons: Boolean? = null,
               useGoogleTraffic: Boolean? = null): ApplyAppSettings {
        this.displayNotifications = displayNotifications
        this.currentMapLayer = currentMapLayer
        this.ringtoneId = ringtoneId
        this.blockScreenSettingId = blockScreenSettingId
        this.useIconInGeofencePush = useIconInGeofencePush
        this.useNameInGeofencePush = useNameInGeofencePush
        this.showGeofence = showGeofence
        this.useClustering = useClustering
        this.useGeofenceInsteadAddress = useGeofenceInsteadAddress
        this.showZoomButtons = showZoomButtons
        this.useGoogleTraffic = useGoogleTraffic
        return this
    }

    /**
     * Example: after params(ringtoneId = 3, useClustering = false), only saveRingtoneId(3) and
     * saveClustering(false) run, then saveSettings; an exception from any save stops the rest and
     * skips saveSettings.
     */
    override suspend fun run(): Either<Failure, Unit> {
        displayNotifications?.let { settingsRepository.saveIsShowNotificationEventsInHistory(it) }
        currentMapLayer?.let { settingsRepository.saveMapLayer(it) }
        ringtoneId?.let { settingsRepository.saveRingtoneId(it) }
        blockScreenSettingId?.let { settingsRepository.saveBlockScreenMode(it) }
        useIconInGeofencePush?.let { settingsRepository.saveUseIcon(it) }
        useNameInGeofencePush?.let { settingsRepository.saveUseName(it) }
        showGeofence?.let { settingsRepository.saveGeoFences(it) }
        useClustering?.let { settingsRepository.saveClustering(it) }
        useGeofenceInsteadAddress?.let { settingsRepository.saveGeoFencesInsteadAddress(it) }
        showZoomButtons?.let { settingsRepository.saveShowZoomButton(it) }
        useGoogleTraffic?.let { settingsRepository.saveUseGoogleTraffic(it) }
        // Called once, after all the individual saves, and also when no field was set.
        settingsRepository.saveSettings()
        return right(Unit)
    }
}
