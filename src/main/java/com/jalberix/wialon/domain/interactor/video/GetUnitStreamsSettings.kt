/*
 * Reads stored stream settings for one unit from the settings repository and returns its nullable
 * result without change.
 */
package com.jalberix.wialon.domain.interactor.video

import com.jalberix.wialon.domain.entities.video.UnitStreamsSettings
import com.jalberix.wialon.domain.repository.SettingsRepository
import javax.inject.Inject

class GetUnitStreamsSettings @Inject constructor(private val settingsDataRepository: SettingsRepository) {
    fun getUnitStreamsSettings(unitId: Long): UnitStreamsSettings? {
        return settingsDataRepository.getUnitStreamsSettings(unitId)
    }
}
