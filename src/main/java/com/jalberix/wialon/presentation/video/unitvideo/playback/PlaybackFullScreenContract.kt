package com.jalberix.wialon.presentation.video.unitvideo.playback

import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.jalberix.wialon.presentation.BaseMvpView
import com.jalberix.wialon.presentation.model.UnitModel

interface PlaybackFullScreenContract {

    interface ContractView : BaseMvpView {
        fun onUpdateUnit(unitModel: UnitModel)
        fun showSavePlaybackError()
        fun showIntervalSavedMessage()
    }

    interface Presenter : MvpPresenter<ContractView> {
        fun subscribeToEvents(unitId: Long)
        fun saveMapSettingForCamera(isMapVisible: Boolean, unitId: Long, channelId: Int)
        fun getPositionForPlayback(time: Long)
        fun saveInterval(unitId: Long, channelId: Int, tag: String, eventTime: Double?, startTime: Double?, duration: Int?)
        fun getUnit(unitId: Long)
    }
}
