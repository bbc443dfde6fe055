/*
 * Contract for a video settings screen: the presenter takes a unit id with settings as triples of
 * two ints and a string, and the view gets an onRestored callback.
 */
package com.jalberix.wialon.presentation.video.settings

import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.jalberix.wialon.presentation.BaseMvpView

interface VideoSettingsContract {

    interface ContractView : BaseMvpView {
        fun onRestored()
    }

    interface Presenter : MvpPresenter<ContractView> {
        fun updateVideoSettings(unitId: Long, videoSettings: List<Triple<Int, Int, String>>)
    }
}
