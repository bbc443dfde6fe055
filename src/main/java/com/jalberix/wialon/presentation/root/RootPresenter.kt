/*
 * Presenter for the root screen. When a view attaches it subscribes to app events and runs checks
 * for account expiration, user messages, unread notifications and session items, and turns their
 * results into badges and alerts on the view. Badge state is kept in one set, and every show or
 * hide pushes four recomputed flags to the view. Rate and survey dialog clicks store the user's
 * choice and post analytics events. For push setup, checkPushes asks an interactor for the
 * subscription state; a missing token leads to fetching one from Huawei or Firebase, storing it
 * and checking again. Event polling uses a 240000 ms interval on detach or in the background and a
 * 10000 ms interval in regular use.
 */
package com.jalberix.wialon.presentation.root

import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.util.Log
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.FirebaseApp
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult
import com.jalberix.wialon.BuildConfig
import com.jalberix.wialon.data.Features
import com.jalberix.wialon.data.UrlSource
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.entities.AnalyticsEvent
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventSubscriber
import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent
import com.jalberix.wialon.domain.interactor.CheckAccountExpiration
import com.jalberix.wialon.domain.interactor.CheckRateMeDialog
import com.jalberix.wialon.domain.interactor.CheckSurveyDialog
import com.jalberix.wialon.domain.interactor.CheckWhatsNew
import com.jalberix.wialon.domain.interactor.GetLaterCount
import com.jalberix.wialon.domain.interactor.GetSurveyLaterCount
import com.jalberix.wialon.domain.interactor.IfDeviceRootedSendAnalyticsEvent
import com.jalberix.wialon.domain.interactor.IsFirstStart
import com.jalberix.wialon.domain.interactor.ListenEvents
import com.jalberix.wialon.domain.interactor.LoadSettings
import com.jalberix.wialon.domain.interactor.NotificationsTabEnabled
import com.jalberix.wialon.domain.interactor.SetDateOfAccountExpirationAlertShown
import com.jalberix.wialon.domain.interactor.SetIsFirstStart
import com.jalberix.wialon.domain.interactor.SetNeverShowRateDialog
import com.jalberix.wialon.domain.interactor.SetNeverShowSurveyDialog
import com.jalberix.wialon.domain.interactor.SetRateLaterDate
import com.jalberix.wialon.domain.interactor.SetSurveyLaterDate
import com.jalberix.wialon.domain.interactor.feedbackinfo.GetFeedbackInfo
import com.jalberix.wialon.domain.interactor.localexpiration.GetLocalExpirationInfo
import com.jalberix.wialon.domain.interactor.localexpiration.GetWialonLocalExpiredDate
import com.jalberix.wialon.domain.interactor.menu.GetNavigationMenuItems
import com.jalberix.wialon.domain.interactor.migration.MigrateSettingsIfNeeded
import com.jalberix.wialon.domain.interactor.monitoring.UpdateSessionItems
import com.jalberix.wialon.domain.interactor.notifications.CheckPushes
import com.jalberix.wialon.domain.interactor.notifications.GetUnreadNotifications
import com.jalberix.wialon.domain.interactor.notifications.PushesCheckResult
import com.jalberix.wialon.domain.interactor.notifications.RegisterPushes
import com.jalberix.wialon.domain.interactor.notifications.UpdateFcmToken
import com.jalberix.wialon.domain.interactor.notifications.UpdateHuaweiPushToken
import com.jalberix.wialon.domain.interactor.notifications.UpdatePushes
import com.jalberix.wialon.domain.interactor.usermessages.GetUserMessages
import com.jalberix.wialon.domain.interactor.usermessages.SetMessageRead
import com.jalberix.wialon.firebase.FirestoreLogger
import com.jalberix.wialon.presentation.AppNavigator
import com.jalberix.wialon.presentation.BaseMvpPresenter
import com.jalberix.wialon.presentation.IntentNavigator
import com.huawei.agconnect.config.AGConnectServicesConfig
import com.huawei.hms.aaid.HmsInstanceId
import com.huawei.hms.api.HuaweiApiAvailability
import com.huawei.hms.common.ApiException
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The subscriber goes only to the base presenter; every other constructor argument is kept as a
 * field.
 */
class RootPresenter @Inject constructor(
    private val context: Context,
    private val listenEvents: ListenEvents,
    private val isFirstStart: IsFirstStart,
    private val checkWhatsNew: CheckWhatsNew,
    private val checkRateMeDialog: CheckRateMeDialog,
    private val checkSurveyDialog: CheckSurveyDialog,
    private val setRateLaterDate: SetRateLaterDate,
    private val setAccountExpirationAlertShownDate: SetDateOfAccountExpirationAlertShown,
    private val setSurveyLaterDate: SetSurveyLaterDate,
    private val setNeverShowRateDialog: SetNeverShowRateDialog,
    private val setNeverShowSurveyDialog: SetNeverShowSurveyDialog,
    private val getFeedbackInfo: GetFeedbackInfo,
    private val getLaterCount: GetLaterCount,
    private val getSurveyLaterCount: GetSurveyLaterCount,
    private val setIsFirstStart: SetIsFirstStart,
    subscriber: EventSubscriber,
    private val checkAccountExpiration: CheckAccountExpiration,
    private val loadSettings: LoadSettings,
    private val getUserMessages: GetUserMessages,
    private val appNavigator: AppNavigator,
    private val intentNavigator: IntentNavigator,
    private val setMessageRead: SetMessageRead,
    private val checkPushes: CheckPushes,
    private val registerPushes: RegisterPushes,
    private val updatePushes: UpdatePushes,
    private val updateFcmToken: UpdateFcmToken,
    private val updateHuaweiPushToken: UpdateHuaweiPushToken,
    private val getWialonLocalExpiredDate: GetWialonLocalExpiredDate,
    private val getUnreadNotifications: GetUnreadNotifications,
    private val migrateSettingsIfNeeded: MigrateSettingsIfNeeded,
    private val getLocalExpirationInfo: GetLocalExpirationInfo,
    private val analyticsPostEvent: AnalyticsPostEvent,
    private val ifDeviceRootedSendAnalyticsEvent: IfDeviceRootedSendAnalyticsEvent,
    private val getNavigationMenuItems: GetNavigationMenuItems,
    private var updateSessionItems: UpdateSessionItems,
    private val notificationsTabEnabled: NotificationsTabEnabled
) : BaseMvpPresenter<RootContract.ContractView>(subscriber), RootContract.Presenter {

    companion object {
        /**
         * This is ten seconds. onAnyTabClicked compares it with the time since onViewAttached
         * before it offers the rate dialog.
         */
        const val RATE_DIALOG_WAIT_TIME_MILLIS = 10 * 1000
    }

    // Set while the info-message alert shows; reset to false when a message is marked read or
    // messages come from AVL events; while false, checkRemovedMessages removes the alert.
    private var wasMessageShown = false
    // These are the badges currently wanted. Because it is a set, showing the same badge twice
    // changes nothing, and hiding one that is absent is harmless. updateBadges derives the view
    // flags from it.
    private val badgesToShow = mutableSetOf<BadgeType>()
    // Set from checkWhatsNew in attachView and used in onViewAttached, which clears it so What's
    // New opens at most once per attach.
    private var shouldShowWhatNew = false
    // Stays at Long.MAX_VALUE until onViewAttached runs. Before that, now minus MAX_VALUE is
    // negative, so it never exceeds the 10000 ms wait and the rate dialog cannot open.
    var viewAttachedTimeStamp = Long.MAX_VALUE

    override fun detachView() {
        super.detachView()
        // After detaching, event polling falls back to the same 240000 ms (four minute) interval
        // that startBackgroundAvailableEventsUpdate uses.
        listenEvents.params(true, 240000L).execute()
    }

    override fun onNeedsWorkClicked() {
        // Posts the "no" answer and opens the needs-work dialog. The rate dialog is not marked
        // never-show here; that happens only in onNeedsWorkSubmitted.
        analyticsPostEvent.params(AnalyticsEvent("Rate", "Like", "no")).execute {}
        ifViewAttached { it.showNeedsWorkDialog() }
    }

    override fun onRateLaterClicked() {
        // The later date is stored and then the later count is read. A failed count read is
        // ignored.
        setRateLaterDate.execute {}
        getLaterCount.execute {
            it.either(
                {},
                {
                    // The analytics event fires only when the count equals the maximum exactly,
                    // not above it. It is therefore sent once, on the click that reaches the
                    // limit.
                    if (it.toInt() == AnalyticsSupport.SHOW_RATE_DIALOG_LATER_MAX_COUNT) {
                        analyticsPostEvent.params(AnalyticsEvent(
                            AnalyticsSupport.TRACKER_CATEGORY_RATE,
                            AnalyticsSupport.TRACKER_LABEL_LIKE.plus("_")
                                .plus(AnalyticsSupport.SHOW_RATE_DIALOG_MAX_COUNT)
                                .plus(AnalyticsSupport.RATE_DIALOG_POSITIVE_ANSWER),
                            AnalyticsSupport.RATE_DIALOG_LATER
                        )).execute {}
                    }
                }
            )
        }
    }

    override fun onRateClicked() {
        // Posts the "yes" answer, opens the rate-us dialog and stores never-show, so the rate
        // prompt does not come back.
        analyticsPostEvent.params(AnalyticsEvent("Rate", "Like", "yes")).execute {}
        ifViewAttached {
            it.showRateUsDialog()
        }
        setNeverShowRateDialog.execute {}
    }

    override fun onNoThanksClicked() {
        // Stores only the never-show choice; no analytics event is posted for this answer.
        setNeverShowRateDialog.execute {}
    }

    override fun onNeedsWorkSubmitted(text: String) {
        // only when a Firebase app is initialized
        FirebaseApp.getApps(context).takeIf { it.isNotEmpty() }?.let {
            getFeedbackInfo.execute {
                it.either({}, { feedbackInfo ->
                    FirestoreLogger.createCollectionRate(
                        text,
                        UrlSource.getMainApiUrl()
                            .replace("http://", "")
                            .replace("https://", ""),
                        feedbackInfo,
                        UrlSource.getAjaxVersion(),
                        UrlSource.getLocalVersion()
                    )
                })
            }
        }
        // Runs whether or not the feedback was logged, so submitting always ends the rate prompts.
        setNeverShowRateDialog.execute {}
    }

    override fun onAnyTabClicked() {
        // The rate dialog opens only if the interactor allows it and more than 10000 ms have
        // passed since the view attached. For example, a click 12000 ms after attach opens it,
        // while one at 5000 ms does not.
        if (checkRateMeDialog.shouldShowRateMeDialog()) {
            if (System.currentTimeMillis() - viewAttachedTimeStamp > RATE_DIALOG_WAIT_TIME_MILLIS) {
                ifViewAttached { it.showRateAppDialog() }
                // Returning here skips the rest of the method when the dialog is shown.
                return
            }
        }
        val locale = Locale.getDefault()
        locale.language
        FirebaseApp.getApps(context).isEmpty()
    }

    override fun onSurveyOkClicked(url: String) {
        // Opens the survey URL, stores never-show so the survey is not offered again, and records
        // "yes".
        intentNavigator.openUrl(url)
        setNeverShowSurveyDialog.execute {}
        analyticsPostEvent.params(AnalyticsEvent("Survey1", "take_a_survey", "yes")).execute {}
    }

    override fun onSurveyLaterClicked() {
        // Mirrors onRateLaterClicked: the survey later date is stored, and the analytics event
        // fires only when the count equals the survey maximum exactly.
        setSurveyLaterDate.execute {}
        getSurveyLaterCount.execute {
            it.either(
                {},
                {
                    if (it.toInt() == AnalyticsSupport.SHOW_SURVEY_DIALOG_LATER_MAX_COUNT) {
                        analyticsPostEvent.params(AnalyticsEvent(
                            AnalyticsSupport.TRACKER_CATEGORY_SURVEY,
                            AnalyticsSupport.TRACKER_LABEL_SKIPPED.plus("_")
                                .plus(AnalyticsSupport.SHOW_SURVEY_DIALOG_MAX_COUNT)
                                .plus(AnalyticsSupport.SURVEY_POSITIVE_ANSWER),
                            AnalyticsSupport.SURVEY_LATER
                        )).execute {}
                    }
                }
            )
        }
    }

    override fun onSurveyNoClicked() {
        // Stores never-show and records "no"; unlike OK, no URL is opened.
        setNeverShowSurveyDialog.execute {}
        analyticsPostEvent.params(AnalyticsEvent("Survey1", "take_a_survey", "no")).execute {}
    }

    override fun attachView(view: RootContract.ContractView) {
        super.attachView(view)
        // Settings migration runs for every application id except this one.
        if (BuildConfig.APPLICATION_ID != "com.jalberix.wialon_client_new") {
            migrateSettingsIfNeeded.execute {}
        }

        // Only read here; the navigation itself waits for onViewAttached.
        shouldShowWhatNew = checkWhatsNew.shouldShowWhatsNew()

        subscribe(Event.ALL_NOTIFICATIONS_READ) { ifViewAttached { view -> view.resetNotifications() } }

        subscribe(Event.NEW_NOTIFICATION_MESSAGE_RECEIVED) {
            ifViewAttached { view -> view.showNewNotifications() }
        }

        subscribe(Event.REPORT_READY) {
            ifViewAttached { view -> view.showReportWasReadyMessage() }
        }

        subscribe(Event.REPORT_SHOWN) { ifViewAttached { view -> view.removeReportWasReadyMessage() } }

        // A plain update only shows an alert if none is showing. The AVL variant clears the flag
        // first, so the newest message's alert is shown again even when one is already up.
        subscribe(Event.CMS_MESSAGES_UPDATED) { checkMessages() }
        subscribe(Event.CMS_MESSAGES_REMOVED) { checkRemovedMessages() }
        subscribe(Event.CMS_MESSAGES_UPDATED_FROM_AVL_EVENTS) {
            wasMessageShown = false
            checkMessages()
        }
        subscribe(Event.HIDE_ACCOUNT_EXPIRATION_BADGE) {
            hideBadge(BadgeType.EXPIRATION)
        }
        subscribe(Event.SHOW_ACCOUNT_EXPIRATION_BADGE) {
            showBadge(BadgeType.EXPIRATION)
        }

        subscribe(Event.SESSION_EXPIRED) { ifViewAttached { it.showSessionExpired() } }

        subscribe(Event.MENU_UPDATED) { ifViewAttached { it.setMenuItems() } }

        // Only a successful true result adds the expiration badge. A false result does not remove
        // an existing one; that is left to HIDE_ACCOUNT_EXPIRATION_BADGE.
        checkAccountExpiration.params(true)
            .execute {
                it.either({}, {
                    if (it) showBadge(BadgeType.EXPIRATION)
                })
            }

        // The device model is passed to the rooted-device check; its result is not used here.
        ifDeviceRootedSendAnalyticsEvent.params(Build.MODEL).execute {}

        // These are the initial checks: badges and alerts for messages and notifications, then the
        // session items.
        checkMessages()
        checkUnreadNotifications()
        loadUnits()
    }

    override fun onViewAttached() {
        // This timestamp starts the 10000 ms wait that onAnyTabClicked checks before offering the
        // rate dialog.
        viewAttachedTimeStamp = System.currentTimeMillis()
        if (BuildConfig.FLAVOR == "wmcLocal") {
            // Only the wmcLocal flavor checks the local expiry date. A failure result shows the
            // local expiration alert.
            getWialonLocalExpiredDate.execute {
                it.either(
                    { ifViewAttached { view -> view.showLocalExpirationAlert() } },
                    { _ ->
                        {
                            showLocalExpiredAlert(UrlSource.getMainApiUrl())
                            ifViewAttached { view -> view.removeLocalExpirationAlert() }
                        }
                    }
                )
            }
        }
        // The flag is cleared right after navigating, so a later onViewAttached without a new
        // attachView does not open What's New again.
        if (shouldShowWhatNew) {
            appNavigator.showWhatsNew()
            shouldShowWhatNew = false
        }
        // The bottom menu is reloaded on every attach. A failure leaves the view's current menu
        // unchanged.
        getBottomMenus()
    }

    override fun onAlertMessageOkClicked(messageId: Int) {
        // The alert is removed only after the message is marked read. On failure it stays visible.
        // The next unread message then shows (the read event may have come before this result).
        setMessageRead.params(messageId).execute {
            it.either({}, {
                wasMessageShown = false
                ifViewAttached { view -> view.removeAlertMessage() }
                checkMessages()
            })
        }
    }

    override fun onAccountExpirationAlertMessageOkClicked() {
        // Only the shown date is stored; the view is not updated here.
        setAccountExpirationAlertShownDate.execute()
    }

    override fun showLocalExpiredAlert(message: String) {
        // The Firestore log depends on the expiration info and on a Firebase app being present.
        // The analytics event and the navigator alert below run regardless of that result.
        getLocalExpirationInfo.execute {
            it.either({}, { expirationInfo ->
                // only when a Firebase app is initialized
                FirebaseApp.getApps(context).takeIf { it.isNotEmpty() }?.let {
                    // The trailing true and the stripped-scheme host match what
                    // onNeedsWorkSubmitted logs, apart from that flag. The "?: Unit" makes the
                    // branch yield Unit whether or not a Firebase app exists.
                    FirestoreLogger.createCollection(
                        UrlSource.getMainApiUrl().replace("http://", "").replace("https://", ""),
                        expirationInfo,
                        UrlSource.getAjaxVersion(),
                        UrlSource.getLocalVersion(),
                        true
                    )
                } ?: Unit
            })
        }
        analyticsPostEvent.params(AnalyticsEvent("Local_alert", "server_name", UrlSource.getMainApiUrl())).execute {}
        appNavigator.showLocalExpiredAlert(message)
    }

    private fun loadUnits() {
        // Each run registers loadUnits again as the session-restored action before updating, so
        // the session items are refreshed after a restore.
        setOnSessionRestored {
            loadUnits()
        }

        updateSessionItems.execute {}
    }

    private fun getBottomMenus() {
        // The view gets the menu only on success and only while a view is attached.
        getNavigationMenuItems.execute { it.either({}, { menuItems -> ifViewAttached { it.showBottomMenus(menuItems) } }) }
    }

    private fun checkNotificationsDialog() {
        isFirstStart.execute {
            it.either({}, { isFirstStart ->
                if (isFirstStart) {
                    loadSettings.execute { it.either({}, { appNavigator.showPushNotificationConfirmation() }) }
                }
            })
        }
    }

    override fun onReportsTabClicked() {
        // Opening the reports tab clears its badge; nothing in this class adds REPORTS to the set.
        hideBadge(BadgeType.REPORTS)
    }

    override fun onShowAllClicked(messageId: Int) {
        // The alert is removed and the CMS screen opened only after the message is marked read. On
        // failure nothing changes and no navigation happens.
        setMessageRead.params(messageId).execute {
            it.either({}, {
                wasMessageShown = false
                ifViewAttached { view -> view.removeAlertMessage() }
                appNavigator.navigateToCms()
            })
        }
    }

    private fun checkRemovedMessages() {
        // The message list itself is not inspected; any successful fetch removes the alert unless
        // wasMessageShown is set.
        getUserMessages.params(false).execute {
                it.either({}, {
                    if (!wasMessageShown) {
                        ifViewAttached { view -> view.removeAlertMessage() }
                    }
                })
            }
    }

    override fun checkPushes(currentAppName: String, currentAppId: String, currentDevice: String) {
        // A PushTokenNotAvailable failure starts a token fetch that ends in another checkPushes
        // call; other failures are ignored.
        checkPushes.params(currentAppName, currentAppId, currentDevice).execute {
            // The result is handled only while a view is attached, so with no view neither the
            // duplication prompt nor registration happens.
            it.either({ failure ->
                if (failure is Failure.PushTokenNotAvailable) {
                    updateToken(currentAppName, currentAppId, currentDevice)
                }
            }, { result ->
                ifViewAttached { view ->
                    when (result) {
                        is PushesCheckResult.HaveSubscriptionWithAnotherToken ->
                            view.requestAvoidDuplication()
                        is PushesCheckResult.HaveValidSubscription -> Unit
                        is PushesCheckResult.NoSubscription -> registerPushes(currentAppName, currentAppId, currentDevice)
                    }
                }
            })
        }
    }

    private suspend fun getHuaweiToken(currentAppName: String, currentAppId: String, currentDeviceName: String) {
        // Runs on Dispatchers.IO so the HMS token request stays off the caller's thread.
        withContext<Unit>(Dispatchers.IO) {
            try { // app id from the AppGallery Connect config
                val appId = AGConnectServicesConfig.fromContext(context).getString("client/app_id")
                val token = HmsInstanceId.getInstance(context).getToken(appId, "HCM")
                Log.i("RootController", "get token")
                // An empty or null token is dropped without a retry. An ApiException is logged and
                // likewise ends the flow.
                if (!TextUtils.isEmpty(token)) {
                    updateHuaweiPushToken(token, currentAppName, currentAppId, currentDeviceName)
                }
            } catch (e: ApiException) {
                Log.e("RootController", "get token failed, $e")
            }
        }
    }

    private fun updateToken(currentAppName: String, currentAppId: String, currentDeviceName: String) {
        // The Huawei path is chosen only when HMS is available and Google Play services are not. A
        // device with both uses Firebase.
        val isHuawei = HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(context) == com.huawei.hms.api.ConnectionResult.SUCCESS
        val isGoogle = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
        if (isHuawei && !isGoogle) {
            GlobalScope.launch {
                getHuaweiToken(currentAppName, currentAppId, currentDeviceName)
            }
        } else {
            // Firebase options that name no real project (the placeholder values) give no instance
            // id: like a failed Huawei token, this is logged and the check ends.
            val instanceId = try { FirebaseInstanceId.getInstance() } catch (e: IllegalArgumentException) {
                Log.e("RootController", "get token failed, $e")
                return
            }
            instanceId
                .instanceId
                .addOnCompleteListener(OnCompleteListener<InstanceIdResult> { task ->
                    if (!task.isSuccessful) {
                        return@OnCompleteListener
                    }
                    updateFcmToken.setToken(task.result?.token)
                    checkPushes(currentAppName, currentAppId, currentDeviceName)
                })
        }
    }

    override fun updateHuaweiPushToken(token: String?, currentAppName: String, currentAppId: String, currentDevice: String) {
        // The token is stored before checkPushes runs again, so the new check sees it.
        updateHuaweiPushToken.setToken(token)

        checkPushes(currentAppName, currentAppId, currentDevice)
    }

    override fun registerPushes(currentAppName: String, currentAppId: String, currentDevice: String) {
        // Fire-and-forget: the result is not observed, and the view is not updated after
        // registration.
        registerPushes.params(currentAppName, currentAppId, currentDevice).execute()
    }

    override fun updatePushes(currentAppName: String, currentAppId: String, currentDevice: String) {
        // Like registerPushes, this runs without a result callback.
        updatePushes.params(currentAppName, currentAppId, currentDevice).execute()
    }

    private fun checkUnreadNotifications() {
        getUnreadNotifications.execute {
            it.either({}, {
                // The notifications badge follows whether the unread list is non-empty. It is
                // shown only if Features.isNotificationsAvailable also allows it.
                when (it.isNotEmpty()) {
                    true -> showBadge(BadgeType.NOTIFICATIONS)
                    false -> hideBadge(BadgeType.NOTIFICATIONS)
                }
            })
        }
    }

    private fun checkMessages() {
        getUserMessages.params(false).execute {
            it.either({}, { messages ->
                if (messages.isNotEmpty()) {
                    // The CMS badge follows whether there are unread messages, independent of
                    // whether the alert is shown.
                    showBadge(BadgeType.CMS_MESSAGES)
                    // One alert at a time, for the newest unread message.
                    if (!wasMessageShown) ifViewAttached { view ->
                        wasMessageShown = true
                        // maxByOrNull picks the message with the greatest time. It cannot return
                        // null here because the list was checked to be non-empty.
                        view.showAlertMessage(messages.maxByOrNull { message -> message.time }!!)
                    }
                } else {
                    hideBadge(BadgeType.CMS_MESSAGES)
                }
            })
        }
    }

    private fun showBadge(badgeType: BadgeType) {
        badgesToShow.add(badgeType)
        updateBadges()
    }

    private fun hideBadge(badgeType: BadgeType) {
        badgesToShow.remove(badgeType)
        updateBadges()
    }

    private fun updateBadges() {
        // Each flag is recomputed from the whole set. NOTIFICATIONS also needs
        // Features.isNotificationsAvailable and REPORTS needs Features.isShowReports; for example,
        // REPORTS in the set with isShowReports false gives reportToShow false. With no view
        // attached the set still changes, and the next update carries the state.
        val cmsMessagesToShow = badgesToShow.contains(BadgeType.CMS_MESSAGES)
        val expirationToShow = badgesToShow.contains(BadgeType.EXPIRATION)
        val notificationToShow = Features.isNotificationsAvailable() &&
                badgesToShow.contains(BadgeType.NOTIFICATIONS)
        val reportToShow = badgesToShow.contains(BadgeType.REPORTS) && Features.isShowReports
        ifViewAttached {
            it.updateBadges(cmsMessagesToShow, expirationToShow, notificationToShow, reportToShow)
        }
    }

    override fun startBackgroundAvailableEventsUpdate() {
        // This is the slow, 240000 ms (four minute) polling interval, the same one detachView
        // sets.
        listenEvents.params(true, 240000L).execute()
    }

    override fun startRegularAvailableEventsUpdate() {
        // This is the fast, 10000 ms (ten second) polling interval for normal foreground use.
        listenEvents.params(true, 10000L).execute()
    }
}
