/*
 * Drives MainActivity under Robolectric through first start, token login, root tabs, the auth
 * link, keep-screen-on, banners and the update prompt. Before each test, startProcess gives
 * Firebase a fresh start and feeds a push token through the service. Each test then builds an
 * activity with start and polls with waitForMain until the views or controllers it needs appear.
 * The screen and shown helpers read the top controller of the router back stack and only the views
 * actually on screen. The restart test replays a new process by running App.onCreate again and
 * blanking the global UrlSource fields, so any value they hold afterwards must come from the
 * stored account.
 */
package com.jalberix.wialon.presentation

import android.content.Intent
import android.net.Uri
import android.os.BatteryManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.ControllerChangeHandler
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.FirebaseApp
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.jalberix.wialon.App
import com.jalberix.wialon.R
import com.jalberix.wialon.StubServer
import com.jalberix.wialon.data.Features
import com.jalberix.wialon.data.UrlSource
import com.jalberix.wialon.local.prefs.AppSettingsPrefs
import com.jalberix.wialon.presentation.login.CommonLoginController
import com.jalberix.wialon.presentation.model.NavigationMenuItemModel
import com.jalberix.wialon.presentation.root.RootController
import com.jalberix.wialon.pushes.FirebasePushService
import com.jalberix.wialon.root.dialog
import com.jalberix.wialon.waitForMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.time.Duration

/** A1, A2, B1 (start, login, root tabs) and F1-F3 (keep-screen-on, banners, update prompt) from MainActivity. */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    /** The host's part of a first start: the manifest's providers (Firebase), and the FCM token Play services hands the app. */
    @Before
    fun startProcess() {
        // FirebaseApp instances are static and outlive a test, so they are cleared first;
        // otherwise the init provider started next would find the app left by an earlier test.
        FirebaseApp.clearInstancesForTest()
        startManifestProviders()
        // Robolectric creates the service, running its onCreate, before the token is delivered, as
        // the system would before calling onNewToken.
        Robolectric.buildService(FirebasePushService::class.java).create().get().onNewToken("fcm-token")
    }

    /**
     * setup() runs create, start, postCreate, resume and visible in order; a null intent leaves
     * Robolectric to supply a default one, while the link test passes its VIEW intent here.
     */
    private fun start(intent: Intent? = null): ActivityController<MainActivity> =
        Robolectric.buildActivity(MainActivity::class.java, intent).setup()

    /**
     * The controller on top of the Conductor back stack, or null while the stack is still empty.
     */
    private val MainActivity.screen: Controller? get() = router.backstack.lastOrNull()?.controller

    /**
     * isShown is true only when the view and all its ancestors are visible and attached, so views
     * that exist but are hidden count as absent.
     */
    private fun MainActivity.shown(id: Int): View? = findViewById<View>(id)?.takeIf { it.isShown }

    /**
     * The fields are filled only once the form is shown, because the login screen appears after
     * startup settles.
     */
    private fun logIn(activity: MainActivity, server: String, token: String) {
        waitForMain { activity.shown(R.id.login_form) != null }
        activity.findViewById<TextView>(R.id.login_server_address).text = server
        activity.findViewById<TextView>(R.id.login_token).text = token
        activity.findViewById<Button>(R.id.login_button).performClick()
    }

    @Test
    fun aFirstStartShowsTheLoginFormAndRemoteConfigDefaults() {
        val activity = start().get()
        waitForMain { activity.shown(R.id.login_form) != null }
        assertTrue(activity.screen is CommonLoginController)
        assertTrue(activity.shown(R.id.login_server_address) != null && activity.shown(R.id.login_token) != null)
        // Firebase runs from the app's placeholder values, offline: remote config keeps its defaults.
        waitForMain { Firebase.remoteConfig.getBoolean("is_need_to_show_cameras_visibility_settings") }
    }

    @Test
    fun aTokenLoginOpensTheRootWithItsTabsAndARestartGoesStraightThere() {
        // The first activity is kept as its ActivityController so that it can be paused, stopped
        // and destroyed before the second start.
        val first = start()
        logIn(first.get(), StubServer.url, DEMO_TOKEN)
        waitForMain(10_000) { first.get().shown(R.id.unitsRecyclerView) != null }
        val navigation = first.get().findViewById<BottomNavigationView>(R.id.root_bottom_navigation)
        // Both the titles and their order are checked, so the bottom bar must hold exactly these
        // two tabs.
        assertEquals(listOf("Video", "Settings"), (0 until navigation.menu.size()).map { navigation.menu.getItem(it).title.toString() })
        waitForMain { (first.get().findViewById<RecyclerView>(R.id.unitsRecyclerView).adapter?.itemCount ?: 0) > 0 }
        // Setting selectedItemId fires the selection listener as a tap would, which switches to
        // the Settings page.
        navigation.selectedItemId = NavigationMenuItemModel.SETTINGS
        waitForMain { first.get().shown(R.id.settings_logout) != null }
        // Ending the first activity's lifecycle here means the later assertions see only the
        // second activity's work.
        first.pause().stop().destroy()

        // A new process: the app graph is built again and the server addresses are unknown until
        // the stored account sets them. The account's own server is used on the internal GIS branch.
        RuntimeEnvironment.getApplication().let { (it as App).onCreate() }
        // With the addresses blanked, the later check that mainApiUrl equals StubServer.url can
        // pass only if the restart restores it from the stored account.
        UrlSource.mainApiUrl = ""
        UrlSource.serverAuthUrl = ""
        UrlSource.internalGis = true
        Features.isShowVideo = false
        val shown = mutableListOf<String>()
        val second = start().get()
        // The listener records the class of each controller that a change begins toward from here
        // on. The assertion below therefore proves that no other screen, such as the login form,
        // was started before the root.
        second.router.addChangeListener(object : ControllerChangeHandler.ControllerChangeListener {
            override fun onChangeStarted(to: Controller?, from: Controller?, isPush: Boolean, container: ViewGroup, handler: ControllerChangeHandler) {
                to?.let { shown += it.javaClass.simpleName }
            }
            override fun onChangeCompleted(to: Controller?, from: Controller?, isPush: Boolean, container: ViewGroup, handler: ControllerChangeHandler) {}
        })
        waitForMain(10_000) { second.screen is RootController }
        assertEquals(listOf("RootController"), shown)
        assertEquals(StubServer.url, UrlSource.mainApiUrl)
        val menu = second.findViewById<BottomNavigationView>(R.id.root_bottom_navigation).menu
        waitForMain { menu.size() > 0 }
        assertEquals("Video", menu.getItem(0).title.toString())
    }

    @Test
    fun theAuthLinkLogsIn() {
        // The test has no stored account, so the addresses are set directly before the link is
        // handled.
        UrlSource.mainApiUrl = StubServer.url
        UrlSource.serverAuthUrl = StubServer.url
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("com.jalberix.wialon://auth?authHash=$DEMO_AUTH_HASH"))
        // Resolving through the package manager checks that the manifest's intent filter sends
        // this scheme and host to MainActivity.
        val resolved = RuntimeEnvironment.getApplication().packageManager.resolveActivity(link, 0)
        assertEquals(MainActivity::class.java.name, resolved?.activityInfo?.name)
        val controller = start(link)
        waitForMain(10_000) { controller.get().screen is RootController }
        // Leaving and coming back doesn't take the link again.
        controller.pause().resume()
        assertTrue(controller.get().screen is RootController)
    }

    @Test
    fun aWrongTokenShowsTheErrorAndStaysOnLogin() {
        val activity = start().get()
        logIn(activity, StubServer.url, "wrong")
        waitForMain { activity.shown(R.id.login_error) != null }
        assertEquals(activity.getString(R.string.login_failed), activity.findViewById<TextView>(R.id.login_error).text.toString())
        assertTrue(activity.screen is CommonLoginController)
    }

    @Test
    fun keepScreenOnFollowsThePowerOnlyInTheWhileChargingMode() {
        // The flag is read from the window attributes, where the activity sets or clears
        // FLAG_KEEP_SCREEN_ON.
        val keptOn = { activity: MainActivity -> activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0 }
        // The broadcast is sticky, so an activity started afterwards finds the charger plugged in
        // when it registers for ACTION_BATTERY_CHANGED.
        @Suppress("DEPRECATION")
        RuntimeEnvironment.getApplication().sendStickyBroadcast(
            Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC))
        val charging = start().get()
        waitForMain { keptOn(charging) }
        charging.sendBroadcast(Intent(Intent.ACTION_POWER_DISCONNECTED))
        waitForMain { !keptOn(charging) }
        charging.sendBroadcast(Intent(Intent.ACTION_POWER_CONNECTED))
        waitForMain { keptOn(charging) }

        AppSettingsPrefs(charging).setBlockScreenMode(1) // "always", as chosen in the settings
        val always = start().get()
        waitForMain { keptOn(always) }
        always.sendBroadcast(Intent(Intent.ACTION_POWER_DISCONNECTED))
        // Idling the looper delivers the disconnect before the check, so a flag that stays set
        // shows the always mode ignores power changes.
        ShadowLooper.idleMainLooper()
        assertTrue(keptOn(always))
    }

    @Test
    fun anErrorBannerStaysUntilTappedAMessageHidesByItselfAndAnAlertReportsItsClosing() {
        val activity = start().get()
        val banner = activity.findViewById<TextView>(R.id.load_error_banner)
        activity.showError("Boom")
        assertTrue(banner.isShown && banner.text == "Boom")
        // idleFor advances the shadow clock by the full auto-hide delay and runs the tasks that
        // fall due. An error banner must outlast this and close only when tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(LoadErrorController.AUTO_HIDE_MILLIS))
        assertTrue(banner.isShown)
        banner.performClick()
        assertFalse(banner.isShown)

        activity.showMessage("Saved")
        assertTrue(banner.isShown)
        // A message, unlike an error, hides itself once the same delay has passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(LoadErrorController.AUTO_HIDE_MILLIS))
        assertFalse(banner.isShown)

        var closed = false
        // The callback is how the caller learns the alert closed; it runs on the tap below.
        activity.showFullScreenAlert("Alert", R.color.green) { closed = true }
        activity.findViewById<TextView>(R.id.load_error_alert).performClick()
        assertTrue(closed && !activity.findViewById<View>(R.id.load_error_alert).isShown)
    }

    @Test
    fun aSkippedVersionIsNotOfferedAgainButANewerOneIs() {
        val activity = start().get()
        // Each offer resets ShadowDialog so dialog() cannot return an earlier prompt. When
        // waitForMain gives up after 2000 ms it throws IllegalStateException, which is read here
        // as no prompt offered, so the helper returns null.
        fun offer(version: Int): AlertDialog? {
            ShadowDialog.reset()
            activity.presenter.onAppUpdateAvailable(version)
            return try {
                waitForMain(2000) { dialog() != null }
                dialog()
            } catch (e: IllegalStateException) {
                null
            }
        }
        // The negative button skips version 7, stored as a Long, so a second offer of 7 shows
        // nothing while 8 is still offered.
        offer(7)!!.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        waitForMain { AppSettingsPrefs(activity).getVersionCodeToSkip() == 7L }
        assertNull(offer(7))
        offer(8)!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        // The positive button starts an activity with the market link for the app's package, as
        // read from the shadow's started-activity queue.
        assertEquals("market://details?id=com.jalberix.wialon", shadowOf(activity).nextStartedActivity.dataString)
    }

    companion object {
        /**
         * The same token value that RemoteTest uses for its token logins.
         */
        const val DEMO_TOKEN = "1187d167499199d07b085b62967600be6c642f06f763c4b35658ba323bb79fc3b26a374f"
        const val DEMO_AUTH_HASH = "9f8291b485edc6ebc66d0df632fc2328"
    }
}
