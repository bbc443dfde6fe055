/*
 * Turns screen requests into Conductor router transactions. startApp installs the splash root and
 * a change listener after initRouters supplies both routers. Most methods push a new controller
 * onto the main router with fade handlers. Login and root transitions replace the whole backstack
 * through setRoot, and the expiration alert goes to the separate lceRouter. The change listener
 * and showUnitInfo share the needUpdate flag, which decides whether the root screen refreshes when
 * a unit screen is popped back to it.
 */
package com.jalberix.wialon.presentation

import android.view.ViewGroup
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.ControllerChangeHandler
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler
import com.jalberix.wialon.domain.entities.VideoTimelineDomain
import com.jalberix.wialon.domain.interactor.dashboard.UnitStatus
import com.jalberix.wialon.presentation.commands.CommandController
import com.jalberix.wialon.presentation.dashboard.geofences.DashboardGeoFencesController
import com.jalberix.wialon.presentation.dashboard.geofences.units.GeoFencesUnitsController
import com.jalberix.wialon.presentation.dashboard.motionstate.units.MotionStateUnitsController
import com.jalberix.wialon.presentation.geofences.GeoFenceWithVisibleState
import com.jalberix.wialon.presentation.geofences.GeoFencesController
import com.jalberix.wialon.presentation.geofences.geofencedetails.EditDescriptionController
import com.jalberix.wialon.presentation.geofences.geofencedetails.GeoFenceDetailsController
import com.jalberix.wialon.presentation.geofences.geofencenotification.GeoFenceNotificationController
import com.jalberix.wialon.presentation.login.CommonLoginController
import com.jalberix.wialon.presentation.login.SingleLoginController
import com.jalberix.wialon.presentation.login.SplashController
import com.jalberix.wialon.presentation.login.account.AccountsListController
import com.jalberix.wialon.presentation.main.ShareLocationController
import com.jalberix.wialon.presentation.main.units.UnitController
import com.jalberix.wialon.presentation.main.visibility.ContentVisibilityController
import com.jalberix.wialon.presentation.map.base.entities.MapCameraPosition
import com.jalberix.wialon.presentation.model.NavigationMenuItemModel
import com.jalberix.wialon.presentation.model.UnitModel
import com.jalberix.wialon.presentation.model.VideoFilesModel
import com.jalberix.wialon.presentation.notifications.NotificationsTemplatesItemModel
import com.jalberix.wialon.presentation.notifications.notificationdetails.NotificationDetailsController
import com.jalberix.wialon.presentation.notifications.notificationdetailsmap.NotificationDetailsMapController
import com.jalberix.wialon.presentation.notifications.notificationsettings.NotificationSettingsController
import com.jalberix.wialon.presentation.notifications.notificationsettings.notificationedit.NotificationEditController
import com.jalberix.wialon.presentation.reports.ReportViewerController
import com.jalberix.wialon.presentation.root.RootController
import com.jalberix.wialon.presentation.settings.infomessages.InfoMessagesController
import com.jalberix.wialon.presentation.settings.infomessages.infomessagedetails.InfoMessageDetailsController
import com.jalberix.wialon.presentation.settings.maplayers.MapLayersController
import com.jalberix.wialon.presentation.support.hideSoftKeyboard
import com.jalberix.wialon.presentation.video.settings.VideoSettingsController
import com.jalberix.wialon.presentation.video.settings.VideoSettingsPresentation
import com.jalberix.wialon.presentation.video.unitvideo.UnitVideoController
import com.jalberix.wialon.presentation.video.unitvideo.files.VideoFilesFullScreenController
import com.jalberix.wialon.presentation.video.unitvideo.files.VideoFilesPreviewController
import com.jalberix.wialon.presentation.video.unitvideo.files.delete.DeleteVideoFilesController
import com.jalberix.wialon.presentation.video.unitvideo.livestream.CamerasAndMapVisibilityController
import com.jalberix.wialon.presentation.video.unitvideo.livestream.StreamingFullScreenController
import com.jalberix.wialon.presentation.video.unitvideo.playback.CameraSelectorController
import com.jalberix.wialon.presentation.video.unitvideo.playback.DatePickerDialog
import com.jalberix.wialon.presentation.video.unitvideo.playback.PlaybackController
import com.jalberix.wialon.presentation.video.unitvideo.playback.PlaybackFullScreenController
import com.jalberix.wialon.presentation.video.unitvideo.playback.TimePickerDialog
import com.jalberix.wialon.presentation.whatsnew.WhatsNewController
import java.util.Calendar

class AppNavigator {
    /**
     * Main router for app screens; it is set only through initRouters.
     */
    private lateinit var router: Router
    /**
     * Second router used only for the local expiration alert, so the alert lives outside the main
     * backstack.
     */
    private lateinit var lceRouter: Router

    var currentController: Controller? = null
    var fromController: Class<*>? = null

    /**
     * One-shot flag. showUnitInfo sets it, and the change listener reads it when a UnitController
     * is popped back to RootController, then resets it to true. Example: with isNeedUpdateOnBack =
     * false, that one return gets update(false), and every later return gets update(true) again.
     */
    var needUpdate = true

    /**
     * Must run before startApp or any other method, because both fields are lateinit and reading
     * them earlier throws UninitializedPropertyAccessException.
     */
    fun initRouters(router: Router, lceRouter: Router) {
        this.router = router
        this.lceRouter = lceRouter
    }

    fun startApp() {
        // On a fresh start the backstack is empty and the splash screen becomes root. When the
        // router already holds a restored backstack, it is left as it is.
        if (!router.hasRootController()) {
            router.setRoot(RouterTransaction.with(SplashController()))
        }
        // The listener runs after every completed change on the main router, push or pop, so
        // visibility and refresh follow each transition.
        router.addChangeListener(object : ControllerChangeHandler.ControllerChangeListener {

            override fun onChangeStarted(
                to: Controller?,
                from: Controller?,
                isPush: Boolean,
                container: ViewGroup,
                handler: ControllerChangeHandler
            ) {
            }

            override fun onChangeCompleted(
                to: Controller?,
                from: Controller?,
                isPush: Boolean,
                container: ViewGroup,
                handler: ControllerChangeHandler
            ) {
                // Visibility is set before the refresh rules below, so even the early returns
                // leave the new screen marked visible and the old one hidden.
                if (to is BaseMvpView) {
                    to.isVisible(true)
                }
                if (from is BaseMvpView) {
                    from.isVisible(false)
                }
                if (to is BaseMvpView) {

                    // No refresh when coming back from these screens
                    if (from is MapLayersController<*>) return
                    if (from is CamerasAndMapVisibilityController<*>) return
                    if (from is CameraSelectorController<*>) return
                    // Returning from video file deletion requests a refresh of the target with
                    // true.
                    if (from is DeleteVideoFilesController) {
                        to.update(true)
                    }
                    // Any source other than a unit screen refreshes the target with true. Example:
                    // when RootController pushes UnitController, from is RootController, so the
                    // unit screen gets update(true) and the root then gets update(false) below.
                    if (from !is UnitController) {
                        to.update(true)
                    } else if (to is RootController) {
                        to.update(needUpdate)
                        if (!needUpdate) {
                            needUpdate = true
                        }
                    } else {
                        to.update(true)
                    }
                    // The screen being left gets update(false) after the target's refresh. The
                    // early returns above skip this step.
                    if (from is BaseMvpView) {
                        from.update(false)
                    }
                }
            }
        })
    }


    fun changeVisibility(unitTab: Boolean) {
        // The keyboard is hidden before the push so it does not stay open over the new screen.
        hideSoftKeyboard(router.activity)
        // A push handler built with false keeps the screen underneath in the view hierarchy after
        // the fade, so this screen is drawn over it.
        router.pushController(
            RouterTransaction.with(ContentVisibilityController(unitTab))
                .popChangeHandler(FadeChangeHandler(true))
                .pushChangeHandler(FadeChangeHandler(false))
        )

    }

    fun showInfoMessages() {
        router.pushController(
            RouterTransaction.with(InfoMessagesController())
                .popChangeHandler(FadeChangeHandler(true))
                .pushChangeHandler(FadeChangeHandler(false))
        )
    }

    /**
     * Leads to the same info messages screen; no separate screen is pushed.
     */
    fun navigateToCms() {
        showInfoMessages()
    }

    fun showPushNotificationConfirmation() {}

    fun showWhatsNew() {
        router.pushController(
            RouterTransaction.with(WhatsNewController())
                .popChangeHandler(FadeChangeHandler(true))
                .pushChangeHandler(FadeChangeHandler(false))
        )
    }

    /**
     * All three values go straight to the details screen; time is passed as a Long with no
     * formatting here.
     */
    fun showInfoMessageDetails(title: String, message: String, time: Long) {
        router.pushController(
            RouterTransaction.with(InfoMessageDetailsController(title, message, time))
                .popChangeHandler(FadeChangeHandler(true))
                .pushChangeHandler(FadeChangeHandler(false))
        )
    }

    /**
     * Stores isNeedUpdateOnBack before the push, so the listener sees it when this unit screen is
     * later popped back to the root. Both the push and the pop handlers here are built with false.
     */
    fun showUnitInfo(unitId: Long, unitName: String, isNeedUpdateOnBack: Boolean = true, unit: UnitModel?) {
        needUpdate = isNeedUpdateOnBack
        hideSoftKeyboard(router.activity)
        router.pushController(
            RouterTransaction.with(UnitController(unitId, unitName, unit))
                .popChangeHandler(FadeChangeHandler(false))
                .pushChangeHandler(FadeChangeHandler(false))
        )
    }

    /**
     * Pushes the video screen the same way showUnitInfo pushes the unit screen. needUpdate is left
     * unchanged, so a later return uses whatever value is current.
     */
    fun showUnitVideoScreen(unitId: Long, unitName: String, isNeedUpdateOnBack: Boolean = true, unit: UnitModel?) {
        hideSoftKeyboard(router.activity)
        router.pushController(
            RouterTransaction.with(UnitVideoController(unitId, unitName, unit))
                .popChangeHandler(FadeChangeHandler(true))
                .pushChangeHandler(FadeChangeHandler(false))
        )
    }

    fun goToSingleLogin(showTutorial: Boolean = false) {
        // setRoot replaces the whole backstack with the single-login screen, so back cannot return
        // to earlier screens.
        router.setRoot(RouterTransaction.with(SingleLoginController()))
    }

    /**
     * Restarts the flow from a splash screen that receives the auth hash, discarding the current
     * backstack.
     */
    fun goToSplashWithAuthHash(authHash: String) {
        router.setRoot(
            RouterTransaction.with(SplashController(authHash))
        )
    }

    fun goToAccountsList(showTutorial: Boolean = false) {
        // If the root is already a CommonLoginController, the call does nothing, so repeated calls
        // do not rebuild the login screen. Only the first backstack entry is checked, so a login
        // screen pushed above another root does not stop the setRoot.
        if (router.backstack.isNotEmpty()) {
            val rootController = router.backstack.first().controller
            if (rootController is CommonLoginController) {
                return
            }
        }
        router.setRoot(
            RouterTransaction.with(
                CommonLoginController(
                    AccountsListController.Companion.StateList.LIST,
                    
                )
            )
        )
    }

    fun goToAccountsListActiveLogin() {
        // Unlike goToAccountsList, this always replaces the root, even when a login screen is
        // already there.
        router.setRoot(RouterTransaction.with(CommonLoginController(AccountsListController.Companion.StateList.ACTIVE_LOGIN)))
    }

    fun showVideoCamerasSettings(unitId: Long, settings: VideoSettingsPresentation) {
        hideSoftKeyboard(router.activity)
        router.pushController(
            RouterTransaction.with(VideoSettingsController(unitId, settings))
                .popChangeHandler(FadeChangeHandler(false))
                .pushChangeHandler(FadeChangeHandler(false))
        )
    }

    /**
     * unitIds may hold several units; the array is passed unchanged to the command screen.
     */
    fun showCommand(unitIds: LongArray, commandName: String) {
        router.pushController(
            RouterTransaction.with(CommandController(unitIds, commandName))
                .popChangeHandler(FadeChangeHandler(true))
                .pushChangeHandler(FadeChangeHandler(false))
        )
    }

    /**
     * No controller is popped here; the method only hides the keyboard.
     */
    fun onBackPressed() {
        hideSoftKeyboard(router.activity)
    }

    @Suppress("UNUSED_PARAMETER")
    fun goToRoot(showTutorial: Boolean = false) {
        router.setRoot(
            RouterTransaction.with(RootController())
                .tag("RootController")
        )
    }

    fun shareLocation(unitsIds: LongArray) {
        router.pushController(
            RouterTransaction.with(ShareLocationController(unitsIds))
                .popChangeHandler(FadeChangeHandler(true))
                .pushChangeHandler(FadeChangeHandler(false))
        )
    }

    fun goToHelpView() {}

    /**
     * Opens a report file by path. This overload differs from showReport(itemIds), which switches
     * the root tab instead.
     */
    fun showReport(filePath: String) {
        router.pushController(
            RouterTransaction.with(ReportViewerController(filePath))
                .pushChangeHandler(FadeChangeHandler(false))
                .popChangeHandler(FadeChangeHandler(true))
        )
    }

    /**
     * Clears every screen above the root, then switches the root to its reports tab with the items.
     * For a backstack of 3, the loop pops twice and leaves only the root. The root must have been
     * set by goToRoot with the "RootController" tag. Otherwise the lookup returns null and the
     * cast below throws.
     */
    fun showReport(itemIds: List<Long>) {
        // The root is looked up before popping, so the reference is already held when the screens
        // above it are removed.
        val controller = router.getControllerWithTag("RootController")
        val backStackSize = router.backstack?.size
        if (backStackSize!! > 1) {
            // The range is computed once from the starting size, so the loop pops size minus one
            // times even though each pop shrinks the backstack.
            for (i in 1 until router.backstack?.size!!) {
                router.popCurrentController()
            }
        }
        (controller as RootController).changeTab(NavigationMenuItemModel.REPORTS, itemIds)
    }

    /**
     * streamLink may be null and is passed through. The listener is handed to the full-screen
     * controller along with the channel and camera name.
     */
    fun showStreamingFullScreen(
        streamLink: String?,
        unitId: Long,
        channelId: Int,
        cameraName: String,
        showMap: Boolean,
        stoppedListenerStreaming: StreamingFullScreenController.VideoListener
    ) {
        router.pushController(
            RouterTransaction.with(
                StreamingFullScreenController(
                    streamLink,
                    unitId,
                    channelId,
                    cameraName,
                    showMap,
                    stoppedListenerStreaming
                )
            )
                .pushChangeHandler(FadeChangeHandler(false))
                .popChangeHandler(FadeChangeHandler(true))
        )
    }


    /**
     * Opens full-screen playback for one camera channel of the unit, using the given timeline.
     */
    fun showPlaybackFullScreen(
        videoTimelineDomain: VideoTimelineDomain,
        unitId: Long,
        channelId: Int,
        cameraName: String
    ) {
        router.pushController(
            RouterTransaction.with(
                PlaybackFullScreenController(videoTimelineDomain, unitId, channelId, cameraName)
            )
                .pushChangeHandler(FadeChangeHandler(false))
                .popChangeHandler(FadeChangeHandler(true))
        )
    }

    /**
     * Passes the current map visibility, playback progress and stopped state along with the file
     * and unit.
     */
    fun showVideoFilesFullScreen(
        file: VideoFilesModel,
        unit: UnitModel,
        isMapVisible: Boolean,
        progress: Int,
        isStopped: Boolean
    ) {
        router.pushController(
            RouterTransaction.with(
                VideoFilesFullScreenController(
                    file,
                    unit,
                    isMapVisible, progress, isStopped
                )
            )
                .pushChangeHandler(FadeChangeHandler(false))
                .popChangeHandler(FadeChangeHandler(true))
        )
    }

    /**
     * titleTime arrives as a ready string; the list of files is passed unchanged.
     */
    fun showVideoFilesPreview(
        unitModel: UnitModel,
        titleTime: String,
        videoFiles: List<VideoFilesModel>
    ) {
        router.pushController(
            RouterTransaction.with(
                VideoFilesPreviewController(unitModel, titleTime, videoFiles)
            )
                .pushChangeHandler(FadeChangeHandler(false))
                .popChangeHandler(FadeChangeHandler(true))
        )
    }

    /**
     * Tagged so the screen can be found with getControllerWithTag while it is on the backstack.
     */
    fun showNotificationSettings() {
        router.pushController(
            RouterTransaction.with(NotificationSettingsController())
                .tag("NotificationSettingsController")
                .pushChangeHandler(FadeChangeHandler(false))
                .popChangeHandler(FadeChangeHandler(true))
        )
    }

    /**
     * Tagged the same way as the settings screen, so it can be looked up by tag while shown.
     */
    fun showNotificationEditScreen(notificationsTemplatesItemModel: NotificationsTemplatesItemModel) {
        router.pushController(
            RouterTransaction.with(NotificationEditController(notificationsTemplatesItemModel))
                .tag("NotificationEditController")
                .pushChangeHandler(FadeChangeHandler(false))
                .popChangeHandler(FadeChangeHandler(true))
        )
    }

    /**
     * Coordinates and texts go unchanged to the map variant of the details screen; formattedTime
     * may be null.
     */
    fun showNotificationDetailsMap(
        unitId: Long,
        unitName: String,
        lat: Double,
        lon: Double,
        notificationName: String,
        text: String,
        formattedTime: String?,
        iconUrl: String
    ) {
        router.pushController(
            RouterTransaction.with(
                NotificationDetailsMapController(
                    unitId,
                    unitName,
                    lat,
                    lon,
                    notificationName,
                    text,
                    formattedTime,
                    iconUrl
                )
            )
                .popChangeHandler(FadeChangeHandler(true))
                .pushChangeHandler(FadeChangeHandler(false))
        )
    }

    /**
     * The details screen without a map receives the names, text, time and icon, and no
     * coordinates.
     */
    fun showNotificationDetails(
        unitId: Long,
        unitName: String,
        notificationName: String,
        text: String,
        formattedTime: String?,
        iconUrl: String
    ) {
        router.pushController(
            RouterTransaction.with(
                NotificationDetailsController(
                    unitName,
                    notificationName,
                    text,
                    formattedTime,
                    iconUrl
                )
            )
                .popChangeHandler(FadeChangeHandler(true))
                .pushChangeHandler(FadeChangeHandler(false))
        )
    }

    /**
     * Each pair links a geofence with its units; the list is handed over as the caller built it.
     */
    fun goToDashboardGeoFences(items: List<Pair<GeoFenceWithVisibleState, List<UnitModel>>>) {
        router.pushController(
            RouterTransaction.with(DashboardGeoFencesController(items))
                .popChangeHandler(FadeChangeHandler(false))
                .pushChangeHandler(FadeChangeHandler(false))
        )
    }

    /**
     * Both handlers are built with false here, as in the other dashboard screens. type may be null
     * and is passed unchanged with the units.
     */
    fun goToDashboardMotionStateUnits(type: UnitStatus?, units: List<UnitModel>) {
        router.pushController(
            RouterTransaction.with(MotionStateUnitsController(type, units))
                .popChangeHandler(FadeChangeHandler(false))
                .pushChangeHandler(FadeChangeHandler(false))
        )
    }

    /**
     * Shows the units tied to one geofence, using the same handlers as the other dashboard
     * screens.
     */
    fun goToDashboardGeoFenceUnits(geoFence: GeoFenceWithVisibleState, units: List<UnitModel>) {
        router.pushController(
            RouterTransaction.with(GeoFencesUnitsController(geoFence, units))
                .popChangeHandler(FadeChangeHandler(false))
                .pushChangeHandler(FadeChangeHandler(false))
        )
    }

    /**
     * Pushes a login screen above the current ones instead of replacing the root, so back returns
     * to the previous screen. No change handlers are set, so the router's defaults apply.
     */
    fun goToLoginScreen(isActiveLogin: Boolean = false) {
        router.pushController(
            RouterTransaction.with(
                CommonLoginController(
                    if (isActiveLogin) AccountsListController.Companion.StateList.ACTIVE_LOGIN
                    else AccountsListController.Companion.StateList.LIST
                )
            )
        )
    }

    fun showLocalExpiredAlert(message: String) {
        // The tag check stops a second alert from being stacked while one is already on lceRouter.
        // A call made while the alert is shown is dropped, message included.
        if (lceRouter.getControllerWithTag("LocalExpirationAlertController") == null)
            lceRouter.pushController(
                RouterTransaction.with(LocalExpirationAlertController(message))
                    .tag("LocalExpirationAlertController")
            )
    }

    /**
     * The bounds require the listener to be a Controller that also implements
     * EditDescriptionListener.
     */
    fun <T> showDescription(
        name: String,
        description: String?,
        listener: T,
        isEditMode: Boolean,
        resourceId: Long,
        geoFenceId: Long,
        isCanCrud: Boolean
    ) where
            T : Controller,
            T : EditDescriptionController.EditDescriptionListener {
        // A null description becomes an empty string before it reaches the editor.
        val controller = EditDescriptionController(
            name, description ?: "", listener, isEditMode, resourceId, geoFenceId, isCanCrud
        )
        router.pushController(
            RouterTransaction.with(controller)
                .pushChangeHandler(FadeChangeHandler(false))
                .popChangeHandler(FadeChangeHandler(true))
        )
    }

    /**
     * Every argument after geoFence has a default. A null listener or geofence is passed through
     * to GeoFenceDetailsController.
     */
    fun editGeoFence(
        listener: GeoFencesController?,
        geoFence: GeoFenceWithVisibleState?,
        mapPosition: MapCameraPosition? = null,
        canCrudNotification: Boolean = false,
        isFromLongTapMenu: Boolean = false
    ) {
        router.pushController(
            RouterTransaction.with(
                GeoFenceDetailsController(
                    listener, geoFence, canCrudNotification, isFromLongTapMenu, mapPosition
                )
            )
                .pushChangeHandler(FadeChangeHandler(false))
                .popChangeHandler(FadeChangeHandler(true))
        )
    }

    /**
     * The notification argument is always null here, so the screen receives only the geofence.
     */
    fun createGeoFenceNotification(geoFence: GeoFenceWithVisibleState?) {
        router.pushController(
            RouterTransaction.with(
                GeoFenceNotificationController(
                    geoFence = geoFence, notification = null
                )
            )
                .pushChangeHandler(FadeChangeHandler(false))
                .popChangeHandler(FadeChangeHandler(true))
        )
    }

    /**
     * Popping CameraSelectorController returns early in the change listener, so the playback
     * screen gets no update call on the way back.
     */
    fun selectCameraForPlayback(
        videoSettings: VideoSettingsPresentation,
        selectedId: Int,
        playbackController: PlaybackController
    ) {
        router.pushController(
            RouterTransaction.with(
                CameraSelectorController(selectedId, videoSettings, playbackController)
            )
                .pushChangeHandler(FadeChangeHandler(false))
                .popChangeHandler(FadeChangeHandler(true))
        )
    }

    /**
     * Unlike the camera selector, popping this picker back to a BaseMvpView target runs
     * update(true) in the change listener.
     */
    fun selectDayForPlayback(
        dateAndTime: Calendar,
        maxTime: Long?,
        playbackController: PlaybackController
    ) {
        router.pushController(
            RouterTransaction.with(
                DatePickerDialog(dateAndTime, maxTime, playbackController)
            )
                .pushChangeHandler(FadeChangeHandler(false))
                .popChangeHandler(FadeChangeHandler(true))
        )
    }

    /**
     * from, minTime and maxTime go to the time picker unchanged. As with the date picker,
     * returning from it triggers update(true) on the target.
     */
    fun selectIntervalForPlayback(
        dateAndTime: Calendar,
        from: Boolean,
        minTime: Long?,
        maxTime: Long?,
        playbackController: PlaybackController
    ) {
        router.pushController(
            RouterTransaction.with(
                TimePickerDialog(dateAndTime, from, minTime, maxTime, playbackController)
            )
                .pushChangeHandler(FadeChangeHandler(false))
                .popChangeHandler(FadeChangeHandler(true))
        )
    }
}
