/*
 * Root screen: builds the bottom menu from items the presenter sends, hosts the chosen tab in a
 * child router, and shows dialogs, messages and badges on request. Menu clicks go to the presenter
 * and then to showTab. The menu and router exist only between onCreateView and onDestroyView, so
 * every method that touches them checks for null first. The selected tab id survives saved state,
 * and badge flags are stored so they can be reapplied after each menu rebuild.
 */
package com.jalberix.wialon.presentation.root

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.jalberix.wialon.BuildConfig
import com.jalberix.wialon.R
import com.jalberix.wialon.data.Features
import com.jalberix.wialon.domain.entities.UserMessage
import com.jalberix.wialon.domain.entities.menu.NavigationMenuItem
import com.jalberix.wialon.presentation.BaseController
import com.jalberix.wialon.presentation.BaseMvpView
import com.jalberix.wialon.presentation.LocalExpirationAlertController
import com.jalberix.wialon.presentation.MainActivity
import com.jalberix.wialon.presentation.model.NavigationMenuItemModel
import com.jalberix.wialon.presentation.settings.SettingsController
import com.jalberix.wialon.presentation.video.VideoListController
import kotlinx.android.synthetic.main.controller_root.view.*

/**
 * The bottom menu and the screen of the chosen tab (in a child router). Only tabs whose screens
 * the app holds are offered: Video and Settings.
 */
class RootController : BaseController<RootContract.ContractView, RootContract.Presenter>, RootContract.ContractView {

    constructor() : super()
    constructor(args: Bundle) : super(args)

    companion object {
        const val KEY_SELECTED_TAB = "RootController.selectedTab"
    }

    private var bottomNavigation: BottomNavigationView? = null
    // Its backstack holds the current tab's screens, root first.
    private var tabsRouter: Router? = null
    // Menu item id of the last tab shown, or -1 when none has been shown or restored.
    private var selectedTab = -1
    // Items actually placed in the menu after filtering and sorting; changeTab accepts only ids
    // from this list.
    private var menuItems: List<NavigationMenuItemModel> = emptyList()
    // Flags in updateBadges order (cms, expiration, notifications, reports), kept so applyBadges
    // can redo them after a rebuild.
    private var badges = BooleanArray(4)

    override fun createPresenter(): RootContract.Presenter = component.getRootPresenter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        val view = inflater.inflate(R.layout.controller_root, container, false)
        // Each selection reports onAnyTabClicked, then onReportsTabClicked only for the reports
        // id, then shows the tab; returning true displays the item as selected.
        view.root_bottom_navigation.setOnItemSelectedListener { item ->
            presenter.onAnyTabClicked()
            if (item.itemId == NavigationMenuItemModel.REPORTS) presenter.onReportsTabClicked()
            showTab(item.itemId)
            true
        }
        bottomNavigation = view.root_bottom_navigation
        tabsRouter = getChildRouter(view.root_tabs_container)
        return view
    }

    override fun onDestroyView(view: View) {
        super.onDestroyView(view)
        bottomNavigation = null
        tabsRouter = null
    }

    override fun onAttach(view: View) {
        super.onAttach(view)
        // Each attach refreshes the presenter and restarts regular polling. When Features allows
        // notifications, it also checks pushes with the app label, application id and device
        // model.
        presenter.onViewAttached()
        presenter.startRegularAvailableEventsUpdate()
        if (Features.isNotificationsAvailable()) {
            presenter.checkPushes(appName(), BuildConfig.APPLICATION_ID, Build.MODEL)
        }
    }

    /**
     * In the background events are polled at the longer interval; onAttach goes back to the regular one.
     */
    override fun onActivityStopped(activity: Activity) {
        super.onActivityStopped(activity)
        if (view != null) presenter.startBackgroundAvailableEventsUpdate()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_SELECTED_TAB, selectedTab)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // A missing key gives -1, so showBottomMenus falls back to the first item unless some item
        // has id -1.
        selectedTab = savedInstanceState.getInt(KEY_SELECTED_TAB, -1)
    }

    private fun appName(): String = activity?.let { it.applicationInfo.loadLabel(it.packageManager).toString() } ?: ""

    // Builds a new controller on every call; showBottomMenus calls it only to test for null and
    // discards the instance.
    private fun createTabController(id: Int): Controller? = when (id) {
        NavigationMenuItemModel.VIDEO -> VideoListController()
        NavigationMenuItemModel.SETTINGS -> SettingsController()
        else -> null
    }

    private fun showTab(id: Int) {
        val router = tabsRouter ?: return
        // Recorded even when no controller exists for the id, so that id is saved and preferred on
        // the next rebuild.
        selectedTab = id
        val tag = "tab_$id"
        // Compares with the stack's root, not its top. Picking the current tab again keeps any
        // screens pushed on it, while tag tab_7 against a root tagged tab_3 replaces the whole
        // stack.
        if (router.backstack.firstOrNull()?.tag() == tag) return
        createTabController(id)?.let { router.setRoot(RouterTransaction.with(it).tag(tag)) }
    }

    override fun showBottomMenus(items: List<NavigationMenuItem>) {
        val context = activity ?: return
        val navigation = bottomNavigation ?: return
        // Keeps only visible items that features do not disable and that have a tab controller,
        // ordered by position. For example, Reports at 0, Settings at 1 and Video at 2 give the
        // menu Settings then Video.
        menuItems = items
            .map { NavigationMenuItemModel(it.id, it.position, it.isVisible) }
            .filter { it.isVisible && !it.isDisabledByFeatures() && createTabController(it.id) != null }
            .sortedBy { it.position }
        navigation.menu.clear()
        menuItems.forEachIndexed { order, item ->
            navigation.menu.add(Menu.NONE, item.id, order, item.getName(context)).icon = item.getIcon(context)
        }
        // Prefers the saved tab if it is still in the menu, else the first item. An empty menu
        // returns here, so no tab is shown and badges are not applied.
        val tab = menuItems.firstOrNull { it.id == selectedTab }?.id ?: menuItems.firstOrNull()?.id ?: return
        navigation.selectedItemId = tab
        // Shows the tab directly instead of relying on the selection listener; the tag check stops
        // a repeated call from resetting the stack.
        showTab(tab)
        applyBadges()
    }

    override fun setMenuItems() {
        presenter.onViewAttached()
    }

    override fun updateBadges(cms: Boolean, expiration: Boolean, notifications: Boolean, reports: Boolean) {
        badges = booleanArrayOf(cms, expiration, notifications, reports)
        applyBadges()
    }

    private fun applyBadges() {
        // Settings carries both cms and expiration: with cms false and expiration true, Settings
        // still gets a badge.
        setBadge(NavigationMenuItemModel.SETTINGS, badges[0] || badges[1])
        setBadge(NavigationMenuItemModel.NOTIFICATIONS, badges[2])
        setBadge(NavigationMenuItemModel.REPORTS, badges[3])
    }

    private fun setBadge(id: Int, visible: Boolean) {
        val navigation = bottomNavigation ?: return
        // Ids with no item in the current menu are skipped, so badges for filtered-out tabs never
        // appear.
        if (navigation.menu.findItem(id) == null) return
        if (visible) navigation.getOrCreateBadge(id).isVisible = true else navigation.removeBadge(id)
    }

    override fun showNewNotifications() {
        // Changes only the shown badge, not badges[2], so the next applyBadges restores the stored
        // flag.
        setBadge(NavigationMenuItemModel.NOTIFICATIONS, true)
    }

    override fun resetNotifications() {
        setBadge(NavigationMenuItemModel.NOTIFICATIONS, false)
    }

    fun changeTab(id: Int, itemIds: List<Long>) {
        // Ignores ids not in menuItems, and unlike showBottomMenus it does not call showTab
        // itself.
        if (menuItems.any { it.id == id }) bottomNavigation?.selectedItemId = id
    }

    fun showNotificationsScreen(notificationName: String?) {
        // Goes through changeTab, so nothing happens unless a Notifications item is in the menu.
        changeTab(NavigationMenuItemModel.NOTIFICATIONS, emptyList())
    }

    // Forwards only to the controller on top of the tab stack, and only when it implements
    // BaseMvpView; isVisible does the same.
    override fun update(isActive: Boolean) {
        (tabsRouter?.backstack?.lastOrNull()?.controller as? BaseMvpView)?.update(isActive)
    }

    override fun isVisible(visible: Boolean) {
        (tabsRouter?.backstack?.lastOrNull()?.controller as? BaseMvpView)?.isVisible(visible)
    }

    override fun showRateAppDialog() {
        val context = activity ?: return
        // Yes, needs work and later each report to their own presenter callback.
        AlertDialog.Builder(context)
            .setMessage(R.string.rate_app_question)
            .setPositiveButton(R.string.yes) { _, _ -> presenter.onRateClicked() }
            .setNegativeButton(R.string.needs_work) { _, _ -> presenter.onNeedsWorkClicked() }
            .setNeutralButton(R.string.later) { _, _ -> presenter.onRateLaterClicked() }
            .show()
    }

    override fun showRateUsDialog() {
        // The rate button opens the store through MainActivity without telling the presenter,
        // while no thanks is reported.
        val mainActivity = activity as? MainActivity ?: return
        AlertDialog.Builder(mainActivity)
            .setMessage(R.string.rate_app_please)
            .setPositiveButton(R.string.rate) { _, _ -> mainActivity.showPlayStore() }
            .setNegativeButton(R.string.no_thanks) { _, _ -> presenter.onNoThanksClicked() }
            .show()
    }

    override fun showNeedsWorkDialog() {
        val context = activity ?: return
        // The field is read when send is pressed, so the presenter gets what was typed; cancel
        // sends nothing.
        val input = EditText(context)
        AlertDialog.Builder(context)
            .setMessage(R.string.needs_work_question)
            .setView(input)
            .setPositiveButton(R.string.send) { _, _ -> presenter.onNeedsWorkSubmitted(input.text.toString()) }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    override fun showReportWasReadyMessage() {
        (activity as? MainActivity)?.let { it.showMessage(it.getString(R.string.report_ready)) }
    }

    override fun removeReportWasReadyMessage() {
        (activity as? MainActivity)?.hideError()
    }

    override fun showSessionExpired() {
        (activity as? MainActivity)?.let { it.showError(it.getString(R.string.session_expired)) }
    }

    override fun showLocalExpirationAlert() {
        val context = activity ?: return
        presenter.showLocalExpiredAlert(context.getString(R.string.local_expiration_message))
    }

    override fun removeLocalExpirationAlert() {
        // Finds the alert by its tag in MainActivity's LCERouter and pops it; nothing happens if
        // either is missing.
        val lceRouter = (activity as? MainActivity)?.LCERouter ?: return
        (lceRouter.getControllerWithTag("LocalExpirationAlertController") as? LocalExpirationAlertController)
            ?.let { lceRouter.popController(it) }
    }

    // At most one alert dialog is tracked; showing a new one dismisses the previous one first.
    private var alertMessage: AlertDialog? = null

    override fun showAlertMessage(message: UserMessage) {
        val context = activity ?: return
        alertMessage?.dismiss()
        // Not cancelable, so it closes only through OK or Show all, and each passes the message id
        // to the presenter.
        alertMessage = AlertDialog.Builder(context)
            .setTitle(message.source)
            .setMessage(message.body)
            .setCancelable(false)
            .setPositiveButton(R.string.ok) { _, _ -> presenter.onAlertMessageOkClicked(message.id) }
            .setNeutralButton(R.string.show_all) { _, _ -> presenter.onShowAllClicked(message.id) }
            .show()
    }

    override fun removeAlertMessage() {
        alertMessage?.dismiss()
        alertMessage = null
    }

    override fun requestAvoidDuplication() {
        // Uses the same app label, application id and device model as the push check in onAttach.
        presenter.updatePushes(appName(), BuildConfig.APPLICATION_ID, Build.MODEL)
    }
}
