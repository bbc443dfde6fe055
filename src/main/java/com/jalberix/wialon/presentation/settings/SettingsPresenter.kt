/*
 * Drives the settings screen: on attach it loads the user and settings and subscribes to message
 * events, each setter writes one value through ApplyAppSettings, and detaching saves once more.
 * Push state goes through a check cycle: checkPushes or checkPushesForSwitchInit runs CheckPushes,
 * and when a handler reports a missing token, updateToken gets one from Huawei or Firebase, stores
 * it in the matching token interactor and reruns the check that started the cycle. The
 * forSwitchInit flag records which check that was. Handler classes in this package call back into
 * the presenter through its internal members, so those must stay reachable from them.
 */
package com.jalberix.wialon.presentation.settings

import android.content.Context
import android.text.TextUtils
import android.util.Log

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult
import com.jalberix.wialon.data.Features
import com.jalberix.wialon.domain.entities.AppUser
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventSubscriber
import com.jalberix.wialon.domain.interactor.ApplyAppSettings
import com.jalberix.wialon.domain.interactor.CheckAccountExpiration
import com.jalberix.wialon.domain.interactor.GetIsNotificationEnabledByUser
import com.jalberix.wialon.domain.interactor.GetUser
import com.jalberix.wialon.domain.interactor.IsLocalVersionLowerThan2204
import com.jalberix.wialon.domain.interactor.LoadSettings
import com.jalberix.wialon.domain.interactor.SetIsNotificationEnabledByUser
import com.jalberix.wialon.domain.interactor.menu.GetNavigationMenuItems
import com.jalberix.wialon.domain.interactor.notifications.CheckPushes
import com.jalberix.wialon.domain.interactor.notifications.RegisterPushes
import com.jalberix.wialon.domain.interactor.notifications.UnregisterPushes
import com.jalberix.wialon.domain.interactor.notifications.UpdateFcmToken
import com.jalberix.wialon.domain.interactor.notifications.UpdateHuaweiPushToken
import com.jalberix.wialon.domain.interactor.notifications.UpdatePushes
import com.jalberix.wialon.domain.interactor.usermessages.GetUserMessages
import com.jalberix.wialon.presentation.AppNavigator
import com.jalberix.wialon.presentation.BaseMvpPresenter
import com.jalberix.wialon.presentation.IntentNavigator
import com.jalberix.wialon.presentation.settings.SettingsContract.ContractView
import com.jalberix.wialon.presentation.settings.SettingsContract.Presenter
import com.huawei.agconnect.config.AGConnectServicesConfig
import com.huawei.hms.aaid.HmsInstanceId
import com.huawei.hms.api.HuaweiApiAvailability
import com.huawei.hms.common.ApiException

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The injected context serves only the Huawei and Google availability checks, the AGConnect config
 * read and the HMS token call.
 */
class SettingsPresenter @Inject constructor(
                                            private var context: Context,
                                            private val loadSettings: LoadSettings,
                                            private val loadUser: GetUser,
                                            private val checkAccountExpiration: CheckAccountExpiration,
                                            private val registerPushes: RegisterPushes,
                                            private val updatePushes: UpdatePushes,
                                            internal var unregisterPushes: UnregisterPushes,
                                            private val updateFcmToken: UpdateFcmToken,
                                            private val updateHuaweiPushToken: UpdateHuaweiPushToken,
                                            private val checkPushes: CheckPushes,
                                            private val getUserMessages: GetUserMessages,
                                            private val saveSettings: ApplyAppSettings,
                                            private val intentNavigator: IntentNavigator,
                                            private val appNavigator: AppNavigator,
                                            private val getNavigationMenuItems: GetNavigationMenuItems,
                                            internal var isNotificationEnabledByUser: GetIsNotificationEnabledByUser,
                                            internal var setIsNotificationEnabledByUser: SetIsNotificationEnabledByUser,
                                            internal var isLocalVersionLowerThan2204: IsLocalVersionLowerThan2204,
                                            subscriber: EventSubscriber)
    : BaseMvpPresenter<ContractView>(subscriber), Presenter {

    internal var shouldShowBadgeBecauseOfExpiration = false
    internal var shouldShowBadgeBecauseOfNewMessages = false

    // Null until assigned; while it is null, showFeedback passes a null name.
    var user: AppUser? = null

    // Saving after the base detach means every exit from the screen writes settings once more, on
    // top of the single-value writes the setters already made.
    override fun detachView() {
        super.detachView()
        saveSettings()
    }

    override fun showFeedback() {
        intentNavigator.showFeedback(user?.name)
    }

    // Uses params() with no named values, unlike the setters below, and reports through
    // SaveSettingsCallback.
    override fun saveSettings() {
        saveSettings.params().execute(SaveSettingsCallback)
    }

    // Runs on every attach: the user and settings are reloaded, then an update event reloads
    // messages and a removal event runs the removed-messages check.
    override fun attachView(view: ContractView) {
        super.attachView(view)
        loadUser()
        loadSettings()

        subscribe(Event.CMS_MESSAGES_UPDATED) { getUserMessages() }
        subscribe(Event.CMS_MESSAGES_REMOVED) { checkRemovedMessages() }
    }

    // Without the notifications feature the view only gets the not-available action and no check
    // runs. Otherwise the view is prepared first and the result goes to SwitchInitCheckCallback,
    // which carries the three ids so that a failure can rerun this same method after a token
    // refresh.
    override fun checkPushesForSwitchInit(currentAppName: String, currentAppId: String, currentDevice: String) {
        if (!Features.isNotificationsAvailable()) {
            ifViewAttached(SwitchInitNotAvailableAction)
        } else {
            ifViewAttached(SwitchInitAvailableAction)
            checkPushes
                    .params(currentAppName, currentAppId, currentDevice)
                    .execute(SwitchInitCheckCallback(this, currentAppName, currentAppId, currentDevice))
        }
    }

    // Same CheckPushes call without the feature gate or a view action; the result goes to
    // CheckPushesCallback, the owner type read by CheckPushesResultHandler and
    // CheckPushesFailureHandler.
    override fun checkPushes(currentAppName: String, currentAppId: String, currentDevice: String) {
        checkPushes
                .params(currentAppName, currentAppId, currentDevice)
                .execute(CheckPushesCallback(this, currentAppName, currentAppId, currentDevice))
    }

    // Moves to the IO dispatcher so the HMS token request stays off the calling thread. It reads
    // the app id from the AGConnect config and requests an HCM token. Only a non-empty token is
    // stored and triggers the rerun; an ApiException is logged and ends the cycle.
    internal suspend fun getHuaweiToken(currentAppName: String, currentAppId: String, currentDevice: String, forSwitchInit: Boolean) {
        withContext<Unit>(Dispatchers.IO) {
            try {
                val appId: String? = AGConnectServicesConfig.fromContext(context).getString("client/app_id")
                val token = HmsInstanceId.getInstance(context).getToken(appId, "HCM")
                Log.i("RootController", "get token")
                // TextUtils.isEmpty is also true for null, so a null or empty token ends here
                // without any check.
                if (!TextUtils.isEmpty(token)) {
                    updateHuaweiPushToken(token, currentAppName, currentAppId, currentDevice, forSwitchInit)
                }
            } catch (e: ApiException) {
                Log.e("RootController", "get token failed, $e")
            }
        }
    }

    // forSwitchInit defaults to false; SwitchInitFailureHandler passes true, so the refreshed
    // token leads back to checkPushesForSwitchInit instead of checkPushes.
    internal fun updateToken(currentAppName: String, currentAppId: String, currentDevice: String, forSwitchInit: Boolean = false) {
        // A result of SUCCESS (0) counts as Huawei services being available.
        val isHuaweiMobileServicesAvailable: Boolean = (HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(context) == com.huawei.hms.api.ConnectionResult.SUCCESS)
        // Example: Huawei SUCCESS with Play services not SUCCESS takes the Huawei path, while Play
        // services SUCCESS (with or without Huawei), or neither SUCCESS, takes the Firebase path.
        val isGoogleAPIAvailable: Boolean = (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS)

        // Huawei push token is requested only when Google Play services are not available
        if (isHuaweiMobileServicesAvailable && !isGoogleAPIAvailable) {
            // GlobalScope ties the coroutine to no presenter lifecycle, so detaching the view does
            // not cancel the token request or the rerun.
            GlobalScope.launch {
                getHuaweiToken(currentAppName, currentAppId, currentDevice, forSwitchInit)
            }
        } else {
            // Firebase options that name no real project (the placeholder values) give no instance
            // id: like a failed Huawei token, this is logged and no push check follows.
            val instanceId = try { FirebaseInstanceId.getInstance() } catch (e: IllegalArgumentException) {
                Log.e("SettingsController", "get token failed, $e")
                return
            }
            // The instance id task completes later, so updateToken returns before any token is
            // stored; all follow-up work happens in the listener.
            instanceId.instanceId
                    .addOnCompleteListener(object : OnCompleteListener<InstanceIdResult> {
                        override fun onComplete(task: Task<InstanceIdResult>) {
                            // A failed task stops the cycle silently: no token is stored and no
                            // check reruns.
                            if (!task.isSuccessful) {
                                return
                            }
                            // The token is stored before the rerun below; it is null when the
                            // result or its token is null.
                            updateFcmToken.setToken(task.result?.token)
                            if (forSwitchInit) {
                                checkPushesForSwitchInit(currentAppName, currentAppId, currentDevice)
                            } else {
                                checkPushes(currentAppName, currentAppId, currentDevice)
                            }
                        }

                    })
        }
    }

    // Huawei counterpart of the Firebase listener, called inside the IO context of getHuaweiToken;
    // it stores the token and reruns the check chosen by forSwitchInit.
    private fun updateHuaweiPushToken(token: String, currentAppName: String, currentAppId: String, currentDevice: String, forSwitchInit: Boolean) {
        updateHuaweiPushToken.setToken(token)
        if (forSwitchInit) {
            checkPushesForSwitchInit(currentAppName, currentAppId, currentDevice)
        } else {
            checkPushes(currentAppName, currentAppId, currentDevice)
        }
    }

    // Executed without a callback, so nothing here reports the outcome to the view.
    override fun updatePushes(currentAppName: String, currentAppId: String, currentDevice: String) {
        updatePushes
                .params(currentAppName, currentAppId, currentDevice)
                .execute()
    }

    // Both message reads pass needLoadMessages = false and differ only in the callback, one
    // handling removals and the other handling updates.
    private fun checkRemovedMessages() {
        getUserMessages.params(needLoadMessages = false).execute(CheckRemovedMessagesCallback(this))
    }

    // Called by the CMS_MESSAGES_UPDATED subscription set up in attachView.
    internal fun getUserMessages() {
        getUserMessages.params(needLoadMessages = false).execute(GetUserMessagesCallback(this))
    }

    override fun checkAccountExpiration() {
        checkAccountExpiration
                .params(true)
                .execute(CheckAccountExpirationCallback(this))
    }

    override fun onInfoMessagesClicked() {
        appNavigator.showInfoMessages()
    }

    // Also called from attachView after loadUser; results go to LoadSettingsCallback.
    override fun loadSettings() {
        loadSettings.execute(LoadSettingsCallback(this))
    }

    // Each setter writes one named value; Kotlin fills the other params() arguments with their
    // defaults, and no callback is passed.
    override fun setDisplayNotifications(checked: Boolean) {
        saveSettings.params(displayNotifications = checked).execute()
    }

    override fun setCurrentMapLayer(currentMapLayer: Int) {
        saveSettings.params(currentMapLayer = currentMapLayer).execute()
    }

    override fun loadUser() {
        loadUser.execute(LoadUserCallback(this))
    }

    override fun setRingtoneId(ringtoneId: Int) {
        saveSettings.params(ringtoneId = ringtoneId).execute()
    }

    override fun setBlockScreenSetting(settingId: Int) {
        saveSettings.params(blockScreenSettingId = settingId).execute()
    }

    override fun setUseIcon(isEnable: Boolean) {
        saveSettings.params(useIconInGeofencePush = isEnable).execute()
    }

    override fun setUseName(isEnable: Boolean) {
        saveSettings.params(useNameInGeofencePush = isEnable).execute()
    }

    override fun setShowGeofence(isEnable: Boolean) {
        saveSettings.params(showGeofence = isEnable).execute()
    }

    override fun setClusteringEnable(isEnable: Boolean) {
        saveSettings.params(useClustering = isEnable).execute()
    }

    override fun setGeofenceInsteadAddressEnable(isEnable: Boolean) {
        saveSettings.params(useGeofenceInsteadAddress = isEnable).execute()
    }

    override fun setShowZoomButtons(isEnable: Boolean) {
        saveSettings.params(showZoomButtons = isEnable).execute()
    }

    override fun setUseGoogleTraffic(isEnable: Boolean) {
        saveSettings.params(useGoogleTraffic = isEnable).execute()
    }

    // The stored preference is set to false first, and the unsubscription starts from the lambda
    // given to that write's execute.
    override fun unregisterPushes(currentAppName: String, currentAppId: String, currentDevice: String) {
        setIsNotificationEnabledByUser.params(false).execute {
            unregisterPushes.params(currentAppName, currentAppId, currentDevice).execute()
        }
    }

    // Same ordering as unregisterPushes; CheckPushesResultHandler calls this when the check finds
    // no subscription.
    override fun registerPushes(currentAppName: String, currentAppId: String, currentDevice: String) {
        // The preference is stored as enabled before subscribing: RegisterPushes keeps a user's off.
        setIsNotificationEnabledByUser.params(true).execute {
            registerPushes.params(currentAppName, currentAppId, currentDevice).execute()
        }
    }

    override fun openDocumentation() {
        intentNavigator.openDocumentation()
    }
}
