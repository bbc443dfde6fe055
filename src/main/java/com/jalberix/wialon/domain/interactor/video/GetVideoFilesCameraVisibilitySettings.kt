/*
 * Reads camera visibility settings for one unit and one file, keyed by the unit id and the file
 * timestamp string, and passes on the repository's nullable result.
 */
package com.jalberix.wialon.domain.interactor.video

import com.jalberix.wialon.domain.entities.video.UnitStreamsSettings
import com.jalberix.wialon.domain.repository.SettingsRepository
import javax.inject.Inject

class GetVideoFilesCameraVisibilitySettings @Inject constructor(private val settingsDataRepository: SettingsRepository) {
    fun getSettings(unitId: Long, fileTimestamp: String): UnitStreamsSettings? {
        return settingsDataRepository.getVideoFilesCameraVisibilitySettings(unitId, fileTimestamp)
    }
}
