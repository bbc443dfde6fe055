/*
 * Defines the MVP pair for a video files preview screen. The presenter reads and saves camera
 * visibility settings for one file, opens fullscreen playback, loads unit locations for a time
 * range and finds a position for one moment. The view receives settings through initViews and
 * position updates through onUpdateUnit.
 */
package com.jalberix.wialon.presentation.video.unitvideo.files

import com.jalberix.wialon.domain.entities.video.UnitStreamsSettings
import com.jalberix.wialon.presentation.BaseMvpView
import com.jalberix.wialon.presentation.model.UnitModel
import com.jalberix.wialon.presentation.model.VideoFilesModel
import com.hannesdorfmann.mosby3.mvp.MvpPresenter

interface VideoFilesPreviewContract {
    interface Presenter: MvpPresenter<ContractView> {
        /**
         * restore defaults to false and is passed to initViews unchanged.
         */
        fun getVisibilitySettings(unitId: Long, fileTimestamp: String, restore: Boolean = false)
        fun saveVisibilitySettings(unitId: Long, fileTimestamp: String,
                                   settings: UnitStreamsSettings)
        fun showFullscreen(videoFilesModel: VideoFilesModel, unit: UnitModel,
                           isMapVisible: Boolean, progress: Int, isStopped: Boolean)
        fun getPositionForFiles(time: Long)
        fun preparePositions(unitId: Long, startTime: Long, endTime: Long)
    }

    interface ContractView: BaseMvpView {
        fun initViews(visibilitySettings: UnitStreamsSettings?, restore: Boolean = false)
        fun onUpdateUnit(unitModel: UnitModel)
    }
}
