/*
 * Keeps each unit's stored camera stream settings in step with its video configuration, and opens
 * the related settings screens. A new view state merges the unit's cameras with the stored
 * settings and saves the result; later clicks read either the stored settings or the unit's video
 * settings.
 */
package com.jalberix.wialon.presentation.video.unitvideo

import com.jalberix.wialon.domain.entities.video.StreamCamera
import com.jalberix.wialon.domain.entities.video.UnitStreamsSettings
import com.jalberix.wialon.domain.event.EventSubscriber
import com.jalberix.wialon.domain.interactor.video.GetUnitStreamsSettings
import com.jalberix.wialon.domain.interactor.video.SaveUnitStreamsSettings
import com.jalberix.wialon.presentation.AppNavigator
import com.jalberix.wialon.presentation.BaseMvpPresenter
import com.jalberix.wialon.presentation.model.UnitModel
import com.jalberix.wialon.presentation.video.settings.VideoSettingsPresentation
import javax.inject.Inject

class UnitVideoPresenter @Inject constructor(private val subscriber: EventSubscriber,
                                             private val saveUnitStreamsSettings: SaveUnitStreamsSettings,
                                             private val getUnitStreamsSettings: GetUnitStreamsSettings,
                                             private val appNavigator: AppNavigator)
    : BaseMvpPresenter<UnitVideoContract.ContractView>(subscriber), UnitVideoContract.Presenter {

    override fun onNewViewStateInstance(unitModel: UnitModel) {
        checkUnitStreamsSetting(unitModel)
    }

    override fun onVideoSettingsClick(unit: UnitModel) {
        // A unit without video settings makes this throw a NullPointerException instead of
        // navigating.
        appNavigator.showVideoCamerasSettings(unit.id, unit.videoSettings ?: throw NullPointerException())
    }

    private fun checkUnitStreamsSetting(unitModel: UnitModel) {
        val unitStreamsSettings = getUnitStreamsSettings.getUnitStreamsSettings(unitModel.id)
        // Built from scratch, so any stored camera whose id no longer appears in the unit's camera
        // list is dropped when this is saved below.
        val settings = UnitStreamsSettings()
        // If the unit has no video settings or no cameras, nothing is added and an empty camera
        // list is saved; both boolean arguments of each StreamCamera come from the same
        // FLAG_VISIBLE bit.
        unitModel.videoSettings?.cameras?.forEachIndexed { _, cam ->
            val camera = StreamCamera(
                    cam.id,
                    cam.name,
                    cam.flags and VideoSettingsPresentation.FLAG_VISIBLE != 0,
                    cam.flags and VideoSettingsPresentation.FLAG_VISIBLE != 0
            )
            // Stored cameras are matched by id, taking the first match.
            val oldSettings = unitStreamsSettings?.camerasList?.find { it.id == cam.id }
            // keep the visibility stored earlier for this camera, unless it left the set of cameras
            if (oldSettings != null && camera.isEnabled) {
                camera.isVisible = oldSettings.isVisible
            }
            settings.camerasList.add(camera)
        }
        // When nothing is stored yet, the main map starts visible.
        settings.isMainMapVisible = unitStreamsSettings?.isMainMapVisible ?: true
        saveUnitStreamsSettings.saveUnitStreamsSettings(unitModel.id, settings)
    }

    override fun saveSettings(unitId: Long, unitStreamsSettings: UnitStreamsSettings) {
        saveUnitStreamsSettings.saveUnitStreamsSettings(unitId, unitStreamsSettings)
    }

    override fun onCamerasAndMapVisibilitySettingsClicked(unitModel: UnitModel) = ifViewAttached {
        val unitId = unitModel.id
        // Runs only while a view is attached, and throws if no settings are stored for this unit
        // id.
        val settings = getUnitStreamsSettings.getUnitStreamsSettings(unitModel.id) ?: throw NullPointerException()
        it.showCamerasAndMapVisibilitySettingsDialog(unitId, settings)
    }
}
