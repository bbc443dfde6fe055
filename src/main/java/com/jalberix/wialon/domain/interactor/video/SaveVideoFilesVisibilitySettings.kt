/*
 * Writes camera visibility settings for one unit and file, using the same unit id and timestamp
 * key that the matching getter passes to the repository.
 */
package com.jalberix.wialon.domain.interactor.video

import com.jalberix.wialon.domain.entities.video.UnitStreamsSettings
import com.jalberix.wialon.domain.repository.SettingsRepository
import javax.inject.Inject

class SaveVideoFilesVisibilitySettings @Inject constructor(private val settingsDataRepository: SettingsRepository) {
    fun saveSettings(unitId: Long, fileTimestamp: String, settings: UnitStreamsSettings) {
        settingsDataRepository.saveVideoFilesCameraVisibilitySettings(unitId, fileTimestamp, settings)
    }
}
