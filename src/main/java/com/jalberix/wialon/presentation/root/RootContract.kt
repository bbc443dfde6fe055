/*
 * MVP contract for the root screen, built on Mosby's MvpPresenter. ContractView lists what the
 * presenter can ask the screen to show, hide or rebuild. Presenter lists the user actions,
 * lifecycle hooks, push registration calls and event-polling modes that the screen reports back.
 */
package com.jalberix.wialon.presentation.root

import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.jalberix.wialon.domain.entities.UserMessage
import com.jalberix.wialon.domain.entities.menu.NavigationMenuItem
import com.jalberix.wialon.presentation.BaseMvpView

interface RootContract {

    interface ContractView : BaseMvpView {
        fun showNeedsWorkDialog()
        fun showRateUsDialog()
        fun showRateAppDialog()
        fun resetNotifications()
        fun showNewNotifications()
        fun showReportWasReadyMessage()
        fun removeReportWasReadyMessage()
        fun showSessionExpired()
        fun setMenuItems()
        fun showLocalExpirationAlert()
        fun removeLocalExpirationAlert()
        fun showAlertMessage(message: UserMessage)
        fun removeAlertMessage()
        fun showBottomMenus(items: List<NavigationMenuItem>)
        /**
         * RootController answers this by asking the presenter to update push registration.
         */
        fun requestAvoidDuplication()
        /**
         * Flags arrive in this order; RootController shows cms and expiration together as the
         * Settings badge.
         */
        fun updateBadges(cms: Boolean, expiration: Boolean, notifications: Boolean, reports: Boolean)
    }

    interface Presenter : MvpPresenter<ContractView> {
        fun onNeedsWorkClicked()
        fun onRateLaterClicked()
        fun onRateClicked()
        fun onNoThanksClicked()
        fun onNeedsWorkSubmitted(text: String)
        fun onAnyTabClicked()
        fun onSurveyOkClicked(url: String)
        fun onSurveyLaterClicked()
        fun onSurveyNoClicked()
        fun onViewAttached()
        fun onAlertMessageOkClicked(messageId: Int)
        fun onAccountExpirationAlertMessageOkClicked()
        fun showLocalExpiredAlert(message: String)
        fun onReportsTabClicked()
        fun onShowAllClicked(messageId: Int)
        fun checkPushes(currentAppName: String, currentAppId: String, currentDevice: String)
        /**
         * Unlike the other push calls, this one also takes a token, which may be null.
         */
        fun updateHuaweiPushToken(token: String?, currentAppName: String, currentAppId: String, currentDevice: String)
        fun registerPushes(currentAppName: String, currentAppId: String, currentDevice: String)
        fun updatePushes(currentAppName: String, currentAppId: String, currentDevice: String)
        /**
         * RootController switches to this mode when its activity stops, and back to the regular
         * mode on attach.
         */
        fun startBackgroundAvailableEventsUpdate()
        fun startRegularAvailableEventsUpdate()
    }
}
