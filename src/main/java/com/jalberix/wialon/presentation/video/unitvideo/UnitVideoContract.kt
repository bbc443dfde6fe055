/*
 * Contract for a unit's video screen. The presenter is started with the unit model, handles the
 * video settings and camera visibility clicks, and saves stream settings by unit id. The view
 * opens the camera and map visibility dialog, which takes the same id and settings types.
 */
package com.jalberix.wialon.presentation.video.unitvideo

import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.jalberix.wialon.domain.entities.video.UnitStreamsSettings
import com.jalberix.wialon.presentation.BaseMvpView
import com.jalberix.wialon.presentation.model.UnitModel

interface UnitVideoContract {

    interface ContractView : BaseMvpView {
        fun showCamerasAndMapVisibilitySettingsDialog(unitId: Long, unitStreamsSettings: UnitStreamsSettings)
    }

    interface Presenter : MvpPresenter<ContractView> {
        fun onNewViewStateInstance(unitModel: UnitModel)
        fun onVideoSettingsClick(unit: UnitModel)
        fun saveSettings(unitId: Long, unitStreamsSettings: UnitStreamsSettings)
        fun onCamerasAndMapVisibilitySettingsClicked(unitModel: UnitModel)
    }
}
