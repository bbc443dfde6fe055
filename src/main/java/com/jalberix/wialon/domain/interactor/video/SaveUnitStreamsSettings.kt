/*
 * Writes the stream settings of one unit to the settings repository and returns nothing.
 */
package com.jalberix.wialon.domain.interactor.video

import com.jalberix.wialon.domain.entities.video.UnitStreamsSettings
import com.jalberix.wialon.domain.repository.SettingsRepository
import javax.inject.Inject

class SaveUnitStreamsSettings @Inject constructor(private val settingsDataRepository: SettingsRepository) {
    fun saveUnitStreamsSettings(unitId: Long, settings: UnitStreamsSettings) {
        settingsDataRepository.saveUnitStreamsSettings(unitId, settings)
    }
}
