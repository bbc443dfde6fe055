/*
 * Declares the unit video list screen's two sides: the view receives loaded units, click-done
 * signals and progress toggles, while the presenter loads units, navigates and stops updates.
 */
package com.jalberix.wialon.presentation.video

import com.jalberix.wialon.presentation.BaseMvpView
import com.jalberix.wialon.presentation.model.UnitModel
import com.hannesdorfmann.mosby3.mvp.MvpPresenter

interface VideoListContract {

    interface ContractView : BaseMvpView {
        fun onUnitsLoaded(units: List<UnitModel>)
        fun clickProcessed()
        fun showProgressBar(show: Boolean)
    }

    interface Presenter : MvpPresenter<ContractView> {
        fun onAttach()
        fun loadUnits(showProgress: Boolean = true)
        fun goToUnitVideo(unit: UnitModel)
        fun stopUpdate()
    }
}
