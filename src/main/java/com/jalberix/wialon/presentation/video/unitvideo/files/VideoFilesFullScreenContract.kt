/*
 * Contract for a full-screen video file: the presenter loads a unit by id, subscribes to its
 * events, looks up a position for a video time and stores map visibility per camera channel.
 * Updated units come back through onUpdateUnit.
 */
package com.jalberix.wialon.presentation.video.unitvideo.files

import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.jalberix.wialon.presentation.BaseMvpView
import com.jalberix.wialon.presentation.model.UnitModel

interface VideoFilesFullScreenContract {

    interface ContractView : BaseMvpView {
        fun onUpdateUnit(unitModel: UnitModel)
    }

    interface Presenter : MvpPresenter<ContractView> {
        fun getPositionForVideo(time: Long)
        fun subscribeToEvents(unitId: Long)
        fun saveMapSettingForCamera(isMapVisible: Boolean, unitId: Long, channelId: Int)
        fun getUnit(unitId: Long)
    }
}
