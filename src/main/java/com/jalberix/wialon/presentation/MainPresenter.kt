/*
 * Drives keep-screen-on and the app-update prompts for the main view. Each settings load stores
 * blockScreenMode and passes it to the view; while that mode is 0, power connect and disconnect
 * turn keep-screen-on on and off. Settings load on onStart and again on each settings-update event
 * once attachView has subscribed. The update dialog appears only when the interactor says so, and
 * each dialog button posts an analytics event; skip also saves the version code. A restored
 * connection is rebroadcast as an event.
 */
package com.jalberix.wialon.presentation

import com.jalberix.wialon.domain.entities.AnalyticsEvent
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventObservable
import com.jalberix.wialon.domain.event.EventSubscriber
import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent
import com.jalberix.wialon.domain.interactor.LoadSettings
import com.jalberix.wialon.domain.interactor.SaveVersionCodeToSkip
import com.jalberix.wialon.domain.interactor.ShouldShowAppUpdateDialog
import javax.inject.Inject

class MainPresenter @Inject constructor(
    private val eventObservable: EventObservable,
    subscriber: EventSubscriber,
    private val loadSettings: LoadSettings,
    private val shouldShowAppUpdateDialog: ShouldShowAppUpdateDialog,
    private val saveVersionCodeToSkip: SaveVersionCodeToSkip,
    private val analyticsPostEvent: AnalyticsPostEvent
) : BaseMvpPresenter<MainContract.ContractView>(subscriber), MainContract.Presenter {

    companion object {
        const val SCREEN_MODE_WHILE_CHARGING = 0
    }

    /**
     * Starts at 0, so power events take effect before the settings load; a stored mode other than
     * 0 makes them no-ops.
     */
    private var screenMode = SCREEN_MODE_WHILE_CHARGING

    override fun attachView(view: MainContract.ContractView) {
        super.attachView(view)
        // The keep-screen-on choice is applied again whenever the settings change.
        subscribe(Event.SETTINGS_UPDATE) { applyScreenMode() }
    }

    override fun onStart() {
        applyScreenMode()
    }

    private fun applyScreenMode() {
        loadSettings.execute {
            // Failures are ignored, leaving the previous mode and the view unchanged.
            it.either({}, { settings ->
                screenMode = settings.blockScreenMode
                ifViewAttached { view -> view.initScreenMode(screenMode) }
            })
        }
    }

    override fun onPowerConnected() {
        // With mode 1 or 2, power changes are ignored here.
        if (screenMode == SCREEN_MODE_WHILE_CHARGING) ifViewAttached { it.enableKeepScreenOn() }
    }

    override fun onPowerDisconnected() {
        if (screenMode == SCREEN_MODE_WHILE_CHARGING) ifViewAttached { it.disableKeepScreenOn() }
    }

    override fun onConnectionRestored() {
        eventObservable.notify(Event.CONNECTIVITY_RESTORED)
    }

    override fun onAppUpdateAvailable(versionCode: Int) {
        shouldShowAppUpdateDialog.params(versionCode).execute {
            it.either({}, { show ->
                if (show) ifViewAttached { view -> view.showUpdateDialog(versionCode) }
            })
        }
    }

    override fun onUpdateAppClicked() {
        analyticsPostEvent.params(AnalyticsEvent("App_update", "update_dialog", "update")).execute {}
        ifViewAttached { it.showPlayStore() }
    }

    override fun onSkipThisVersionClicked(versionCode: Int) {
        analyticsPostEvent.params(AnalyticsEvent("App_update", "update_dialog", "skip")).execute {}
        saveVersionCodeToSkip.params(versionCode).execute {}
    }

    override fun onShowUpdateDialogLaterClicked() {
        analyticsPostEvent.params(AnalyticsEvent("App_update", "update_dialog", "later")).execute {}
    }
}
