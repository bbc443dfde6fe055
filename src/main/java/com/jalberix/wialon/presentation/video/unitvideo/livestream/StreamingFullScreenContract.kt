/*
 * Contract for a full-screen live stream: the presenter loads a unit by id, subscribes to its
 * events and stores map visibility per camera channel. Updated units reach the view through
 * onUpdateUnit.
 */
package com.jalberix.wialon.presentation.video.unitvideo.livestream

import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.jalberix.wialon.presentation.BaseMvpView
import com.jalberix.wialon.presentation.model.UnitModel

interface StreamingFullScreenContract {

    interface ContractView : BaseMvpView {
        fun onUpdateUnit(unitModel: UnitModel)
    }

    interface Presenter : MvpPresenter<ContractView> {
        fun saveMapSettingForCamera(isMapVisible: Boolean, unitId: Long, channelId: Int)
        fun getUnit(unitId: Long)
        fun subscribeToEvents(unitId: Long)
    }
}
