/*
 * Hosts the app's single-activity UI. It attaches two Conductor routers, one for screens in the
 * main container and one for the loading/error overlay, and hands both to the app navigator before
 * the app starts navigating. The presenter comes from a lazily built DI component and receives
 * lifecycle, power and update events. It answers through the view methods that show the update
 * dialog, open the store and set the keep-screen-on mode. The network callback and power receiver
 * are registered in onCreate and released in onDestroy, while auth deep links are read on every
 * resume and new intent.
 */
package com.jalberix.wialon.presentation

import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.appcompat.app.AlertDialog

import com.bluelinelabs.conductor.Conductor
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.jalberix.wialon.App
import com.jalberix.wialon.R
import com.jalberix.wialon.data.Features
import com.jalberix.wialon.di.component.ActivityComponent
import com.jalberix.wialon.di.module.ActivityModule
import com.jalberix.wialon.di.module.NavigatorModule
import com.jalberix.wialon.presentation.map.base.BaseMapController
import com.jalberix.wialon.presentation.root.RootController
import com.jalberix.wialon.presentation.support.createUpdateAvailableDialog
import com.jalberix.wialon.presentation.support.hideSoftKeyboard
import com.jalberix.wialon.presentation.support.isCharging
import com.hannesdorfmann.mosby3.mvp.MvpActivity
import com.yandex.mapkit.MapKitFactory

class MainActivity : MvpActivity<MainContract.ContractView, MainContract.Presenter>(), MainContract.ContractView {
    /**
     * Main screen router, assigned in onCreate before the navigator gets it.
     */
    lateinit var router: Router
    /**
     * Overlay router whose backstack holds the LoadErrorController.
     */
    lateinit var LCERouter: Router
    /**
     * Built once, on first use, from the application component with this activity and both
     * navigators; every appNavigator() call below goes through it.
     */
    val component: ActivityComponent by lazy {
        App.get(this).component.createActivityComponent()
                .activityModule(ActivityModule(this))
                .navigatorModule(NavigatorModule(AppNavigator(), IntentNavigator(this)))
                .build()
    }

    companion object {
        /**
         * Process-wide flag that is true when the class loads in a fresh process and false once
         * onCreate finishes, so true together with a restored root means state is being restored
         * into a new process.
         */
        var isProcessWasKilledBySystem = true
    }

    /**
     * Points at the live overlay controller, either newly created or found on top of a restored
     * backstack; while it is null the show and hide calls below do nothing.
     */
    private var loadErrorController: LoadErrorController? = null
    private var networkRequest: NetworkRequest? = null
    private var plugInControlReceiver: BroadcastReceiver? = null
    private var updateAvailableDialog: AlertDialog? = null
    private val networkCallback: MainActivityNetworkCallback = MainActivityNetworkCallback(this)
    /**
     * Within this activity it is only cleared, in onDestroy.
     */
    val controllers: MutableMap<String, MutableSet<View>> = mutableMapOf()

    override fun createPresenter(): MainPresenter = component.mainPresenter

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Features.ifShowYandexMap {
            MapKitFactory.setApiKey("YOUR_YANDEX_MAPKIT_API_KEY")
            MapKitFactory.initialize(this)
        }

        setContentView(R.layout.activity_main)

        val container: ViewGroup = findViewById(R.id.container)
        // Passing savedInstanceState lets the router restore its backstack after recreation.
        router = Conductor.attachRouter(this, container, savedInstanceState)

        // A restored root in a fresh process makes the activity remove its task and relaunch
        // itself with the same intent and no animation, so the app starts over instead of resuming
        // restored controllers; the rest of onCreate still runs for this instance.
        if (router.hasRootController() && isProcessWasKilledBySystem) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            finishAndRemoveTask()
            startActivity(intent)
            overridePendingTransition(0, 0)
        }

        val loadErrorContainer: ViewGroup = findViewById(R.id.loadingErrorContainer)
        LCERouter = Conductor.attachRouter(this, loadErrorContainer, savedInstanceState)
        // Both routers must be handed over before startApp, which navigates with them.
        component.appNavigator().initRouters(router, LCERouter)

        component.appNavigator().startApp()

        // A fresh overlay router gets a new LoadErrorController as root, while a restored one
        // keeps its top controller so the field tracks the instance actually on screen.
        if (!LCERouter.hasRootController()) {
            LCERouter.setRoot(RouterTransaction.with(LoadErrorController().also { loadErrorController = it }))
        } else {
            if (LCERouter.backstack.isNotEmpty()) {
                val controllerTransaction = LCERouter.backstack.last()
                if (controllerTransaction.controller is LoadErrorController) {
                    loadErrorController = LCERouter.backstack.last().controller as LoadErrorController
                }
            }
        }

        LCERouter.rebindIfNeeded()
        // Matches cellular or Wi-Fi networks; the callback stays registered until onDestroy.
        networkRequest = NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .build()

        (getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager).registerNetworkCallback(networkRequest!!, networkCallback)
        plugInControlReceiver = PlugInControlReceiver()
        registerReceiver(plugInControlReceiver, PowerConnectionIntentFilter())
        // Cleared here so that later recreations in the same process, such as rotation, skip the
        // relaunch above.
        isProcessWasKilledBySystem = false

        initFirebaseRemoteConfigIfNeeded()
    }

    private fun initFirebaseRemoteConfigIfNeeded() {
        // Defaults are set from XML before fetching; the completion listener is tied to this
        // activity.
        Firebase.remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        Firebase.remoteConfig.fetchAndActivate().addOnCompleteListener(this, RemoteConfigFetchListener()
        )
    }

    /**
     * Runs on each onStart and forwards only UPDATE_AVAILABLE with its version code; the presenter
     * decides what follows.
     */
    private fun checkNewAppVersion() {
        val appUpdateManager = AppUpdateManagerFactory.create(this)
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                presenter.onAppUpdateAvailable(appUpdateInfo.availableVersionCode())
            }
        }
    }

    override fun showUpdateDialog(availableVersionCode: Int) {
        // Builds a new dialog only when none is showing, so repeated onStart calls don't stack
        // dialogs.
        if (updateAvailableDialog == null || updateAvailableDialog?.isShowing == false) {
            updateAvailableDialog = createUpdateAvailableDialog(
                this,
                getString(R.string.new_update_message),
                getString(R.string.new_update_available_title),
                { presenter.onUpdateAppClicked() },
                { presenter.onSkipThisVersionClicked(availableVersionCode) },
                { presenter.onShowUpdateDialogLaterClicked() }
            )
            updateAvailableDialog?.show()
        }
    }

    // Google play intent
    override fun showPlayStore() {
        // Tries the store app's market scheme first and falls back to the web page when no app can
        // handle it.
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (anfe: ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the no-connection banner on resume, but only while the overlay's top
        // controller is the LoadErrorController.
        if (LCERouter.backstack.isNotEmpty()) {
            val controllerTransaction = LCERouter.backstack.last()
            if (controllerTransaction.controller is LoadErrorController) {
                loadErrorController?.showNoConnection(!isNetworkAvailable)
            }
        }

        // Once a hash has been used the intent's data is cleared, so later resumes find nothing
        // here.
        parseAuthIntent(intent)
    }

    override fun onStart() {
        super.onStart()
        presenter.onStart()
        checkNewAppVersion()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // After a 500 ms delay on the main thread, makes sure the root is the tagged
        // RootController and opens its notifications screen with the name from the extra.
        if (intent.hasExtra("notification_name")) {
            val notificationName = intent.extras?.getString("notification_name")
            Handler().postDelayed(
                {
                    // If the top transaction isn't tagged RootController, the whole backstack is
                    // replaced with a new one.
                    if (router.backstack.last().tag() != "RootController") {
                        router.setRoot(RouterTransaction.with(RootController()).tag("RootController"))
                    }
                    val controllerWithTag = router.getControllerWithTag("RootController")
                    (controllerWithTag as RootController).showNotificationsScreen(notificationName)
                },
                500
            )
        }

        parseAuthIntent(intent)
    }


    override fun initScreenMode(mode: Int) {
        // 0 - keep on while charging, 1 - always keep on, 2 - never keep on
        when (mode) {
            // The charging state is read only at call time; the power receiver reports later
            // changes to the presenter.
            MainPresenter.SCREEN_MODE_WHILE_CHARGING -> if (this.isCharging) enableKeepScreenOn() else disableKeepScreenOn()
            1 -> enableKeepScreenOn()
            2 -> disableKeepScreenOn()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results go only to the controller whose instance id BaseMapController last recorded.
        router.onRequestPermissionsResult(BaseMapController.getLastInstanceId(), requestCode, permissions, grantResults)
    }

    /**
     * With a back stack the push handler gets false, so the covered screen keeps its view, and
     * saveState is passed to the pop handler; without one the new controller replaces the whole
     * backstack.
     */
    fun showFullScreen(controller: Controller, withBackStack: Boolean = true, saveState: Boolean = true) {
        hideSoftKeyboard()
        if (withBackStack) {
            router.pushController(RouterTransaction.with(controller)
                    .popChangeHandler(FadeChangeHandler(saveState))
                    .pushChangeHandler(FadeChangeHandler(false)))
        } else {
            router.setRoot(RouterTransaction.with(controller))
        }
    }

    fun showError(error: String) {
        loadErrorController?.showError(error)
    }

    fun showMessage(message: String) {
        // Reuses the error banner with green and an extra true flag.
        loadErrorController?.showError(message, R.color.green, true)
    }

    fun showFullScreenAlert(message: String, colorId: Int, onHide: () -> Unit) {
        loadErrorController?.showFullScreenAlert(message, colorId, onHide)
    }

    fun hideError() {
        loadErrorController?.hideError()
    }

    override fun onBackPressed() {
        // The navigator is told first; then, above API level R with a single controller left, the
        // system handles back directly, and otherwise it does so only when the router declines.
        component.appNavigator().onBackPressed()

        if (router.backstackSize == 1 && Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            super.onBackPressed()
        } else if (!router.handleBack()) {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        // Undoes onCreate's registrations: the network callback, the controller map and the power
        // receiver.
        super.onDestroy()
        (getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager).unregisterNetworkCallback(
            networkCallback
        )

        controllers.clear()
        plugInControlReceiver?.let { unregisterReceiver(it) }
    }

    /**
     * Reads the currently active network and is independent of networkCallback: true only if one
     * exists and is connected.
     */
    private val isNetworkAvailable: Boolean
        get() {
            val connectivityManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = connectivityManager.activeNetworkInfo
            return activeNetwork != null && activeNetwork.isConnected
        }

    override fun enableKeepScreenOn() {
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun disableKeepScreenOn() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    private fun parseAuthIntent(intent: Intent?) {
        try {
            // Only VIEW intents whose data string contains "auth" are inspected; a missing or
            // blank authHash parameter is ignored, and any exception is printed and swallowed.
            if (intent?.dataString != null && intent.action == Intent.ACTION_VIEW && intent.dataString?.contains(
                    "auth"
                ) == true
            ) {
                Uri.parse(intent.dataString).getQueryParameter("authHash")
                    ?.let {
                        if (it.isNotBlank()) {
                            component.appNavigator().goToSplashWithAuthHash(it)
                            // Taken once: the next resume doesn't log in with this hash again.
                            intent.data = null
                        }
                    }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Registered in onCreate with PowerConnectionIntentFilter, it turns power connect and
     * disconnect broadcasts into presenter calls.
     */
    private inner class PlugInControlReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                Intent.ACTION_POWER_CONNECTED -> presenter.onPowerConnected()
                Intent.ACTION_POWER_DISCONNECTED -> presenter.onPowerDisconnected()
            }
        }
    }
}
