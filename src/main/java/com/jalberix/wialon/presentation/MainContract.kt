/*
 * Pairs a view with its presenter. The presenter receives update, power and connectivity events
 * and answers by telling the view to show the update dialog or the store, set the screen mode, or
 * turn keep-screen-on on or off.
 */
package com.jalberix.wialon.presentation

import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

interface MainContract {

    interface ContractView : MvpView {
        fun showUpdateDialog(availableVersionCode: Int)
        fun showPlayStore()
        /**
         * 0 - keep on while charging, 1 - always keep on, 2 - never keep on.
         */
        fun initScreenMode(mode: Int)
        fun enableKeepScreenOn()
        fun disableKeepScreenOn()
    }

    interface Presenter : MvpPresenter<ContractView> {
        fun onAppUpdateAvailable(versionCode: Int)
        fun onUpdateAppClicked()
        fun onSkipThisVersionClicked(versionCode: Int)
        fun onShowUpdateDialogLaterClicked()
        fun onStart()
        fun onPowerConnected()
        fun onPowerDisconnected()
        fun onConnectionRestored()
    }
}
