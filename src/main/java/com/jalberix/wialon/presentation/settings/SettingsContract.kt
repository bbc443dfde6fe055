/*
 * Defines the two sides of the settings screen. The view side lists the calls the presenter may
 * make to show the user, the saved settings, the badges and the pushes switch. The presenter side
 * lists the calls the controller makes for each user action and lifecycle step. Every push method
 * takes the app label, application id and device model, which the caller reads and passes again on
 * each call.
 */
package com.jalberix.wialon.presentation.settings

import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.jalberix.wialon.domain.entities.Settings
import com.jalberix.wialon.presentation.BaseMvpView

interface SettingsContract {

    interface ContractView : BaseMvpView {
        fun showUser(name: String?)
        fun showSettings(settings: Settings)
        /**
         * Both flags arrive together, so a single call draws both the info-messages dot and the
         * account-expiry note.
         */
        fun showBadges(newMessages: Boolean, expiration: Boolean)
        fun setPushesSwitchAvailable(available: Boolean)
        /**
         * Sets the switch's checked state without that change being reported back as a user
         * toggle.
         */
        fun togglePushesSwitch(isChecked: Boolean)
        /**
         * The controller answers by calling updatePushes with the current app and device values.
         */
        fun requestAvoidDuplication()
    }

    interface Presenter : MvpPresenter<ContractView> {
        fun showFeedback()
        fun saveSettings()
        fun checkPushesForSwitchInit(currentAppName: String, currentAppId: String, currentDevice: String)
        fun checkPushes(currentAppName: String, currentAppId: String, currentDevice: String)
        fun updatePushes(currentAppName: String, currentAppId: String, currentDevice: String)
        fun checkAccountExpiration()
        fun onInfoMessagesClicked()
        fun loadSettings()
        fun setDisplayNotifications(checked: Boolean)
        fun setCurrentMapLayer(currentMapLayer: Int)
        fun loadUser()
        fun setRingtoneId(ringtoneId: Int)
        fun setBlockScreenSetting(settingId: Int)
        fun setUseIcon(isEnable: Boolean)
        fun setUseName(isEnable: Boolean)
        fun setShowGeofence(isEnable: Boolean)
        fun setClusteringEnable(isEnable: Boolean)
        fun setGeofenceInsteadAddressEnable(isEnable: Boolean)
        fun setShowZoomButtons(isEnable: Boolean)
        fun setUseGoogleTraffic(isEnable: Boolean)
        fun unregisterPushes(currentAppName: String, currentAppId: String, currentDevice: String)
        fun registerPushes(currentAppName: String, currentAppId: String, currentDevice: String)
        fun openDocumentation()
    }
}
