package com.jalberix.wialon.root

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.os.Build
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.FirebaseApp
import com.google.gson.JsonParser
import com.jalberix.wialon.BuildConfig
import com.jalberix.wialon.R
import com.jalberix.wialon.StubServer
import com.jalberix.wialon.local.di.LocalCreator
import com.jalberix.wialon.presentation.MainActivity
import com.jalberix.wialon.presentation.model.NavigationMenuItemModel
import com.jalberix.wialon.presentation.root.RootController
import com.jalberix.wialon.presentation.settings.infomessages.InfoMessagesController
import com.jalberix.wialon.presentation.startManifestProviders
import com.jalberix.wialon.pushes.FirebasePushService
import com.jalberix.wialon.remote.di.RemoteCreator
import com.jalberix.wialon.video.settle
import com.jalberix.wialon.waitForMain
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import java.time.Duration
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

const val DEMO_TOKEN = "1187d167499199d07b085b62967600be6c642f06f763c4b35658ba323bb79fc3b26a374f"
const val VIEWER_TOKEN = "d97dbcda8a1791249c0fd181850cdebc11ab8265eafdbe378cfecefdbace346b7d8c7312"

/** Starts the app (with its Firebase provider), logs in on the stand-in with the token and waits for the root screen. */
fun openRoot(token: String): ActivityController<MainActivity> {
    FirebaseApp.clearInstancesForTest()
    startManifestProviders()
    val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    controller.get().logIn(token)
    return controller
}

/** Logs in through the login form with the stand-in's address and [token], and waits for the root screen. */
fun MainActivity.logIn(token: String) {
    waitForMain { findViewById<View>(R.id.login_form)?.isShown == true }
    findViewById<TextView>(R.id.login_server_address).text = StubServer.url
    findViewById<TextView>(R.id.login_token).text = token
    findViewById<Button>(R.id.login_button).performClick()
    waitForMain(10_000) { router.backstack.lastOrNull()?.controller is RootController }
}

/** A call on the stand-in as another client of the server makes it. */
fun serverCall(svc: String, params: String, sid: String) {
    val form = FormBody.Builder().add("svc", svc).add("params", params).add("sid", sid).build()
    OkHttpClient().newCall(Request.Builder().url("${StubServer.url}/wialon/ajax.html").post(form).build()).execute().close()
}

/** Shown by this test's app: the apps of earlier tests in the JVM still poll the stand-in and may show theirs. */
fun Dialog.ofThisApp() = isShowing && generateSequence(context) { (it as? ContextWrapper)?.baseContext }
    .any { it is Activity && it.application === RuntimeEnvironment.getApplication() }

/** The latest dialog of this app while it shows, and its text. */
fun dialog(): AlertDialog? = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().lastOrNull { it.ofThisApp() }
fun dialogText(): String? = dialog()?.findViewById<TextView>(android.R.id.message)?.text?.toString()

/** B2-B4 from the root screen: info messages (badge, alert), event polling, push subscription, rate dialog. */
@RunWith(RobolectricTestRunner::class)
class RootTest {

    private val MainActivity.navigation get() = findViewById<BottomNavigationView>(R.id.root_bottom_navigation)
    private val MainActivity.settingsBadge get() = navigation.getBadge(NavigationMenuItemModel.SETTINGS)?.isVisible == true

    @Test
    fun unreadInfoMessagesShowTheBadgeAndAnAlertEachOkReadsOneShowAllOpensTheList() {
        val activity = openRoot(DEMO_TOKEN).get()
        // The badge shows once the bottom menu has loaded.
        waitForMain { dialogText() == "The server will restart tonight at 02:00 UTC." && activity.settingsBadge }
        dialog()!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitForMain { dialogText() == "Your account is ready. Video is enabled for two units." }
        assertTrue(activity.settingsBadge)
        dialog()!!.getButton(AlertDialog.BUTTON_NEUTRAL).performClick()
        waitForMain { activity.router.backstack.last().controller is InfoMessagesController }
        assertNull(dialog())
    }

    @Test
    fun aPollWhileTheRootShowsBringsANewInfoMessageAndKeepsTheUnreadOne() {
        openRoot(VIEWER_TOKEN)
        waitForMain { dialogText() != null }
        val unread = dialogText()
        // The server gets a new info message for the user (sent here through another session).
        val news = "Polled news ${System.currentTimeMillis()}"
        val session = RemoteCreator().makeSessionRemote().loginToken(BuildConfig.APPLICATION_ID, 1, VIEWER_TOKEN)
        serverCall("user/update_user_notification",
            """{"itemId":5002,"callMode":"create","h":"Notice","d":"{\"body\":\"$news\"}"}""", session.sessionId)

        // The foreground interval is 10 s of the main looper's clock.
        settle(15_000) { dialogText() == news }
        dialog()!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitForMain { dialogText() == unread }
    }

    @Test
    fun aSessionEndedOnTheServerShowsTheSessionExpiredMessageAtTheNextPoll() {
        val activity = openRoot(VIEWER_TOKEN).get()
        serverCall("core/logout", "{}", LocalCreator(activity).makeSessionLocal().getSid()!!)
        val banner = activity.findViewById<TextView>(R.id.load_error_banner)
        settle(15_000) { banner.isShown && banner.text.toString() == activity.getString(R.string.session_expired) }
    }

    @Test
    fun whileTheActivityIsStoppedEventsArePolled240SecondsApartAnd10AgainOnceItStarts() {
        val root = openRoot(VIEWER_TOKEN)
        val main = shadowOf(Looper.getMainLooper())
        val sid = LocalCreator(root.get()).makeSessionLocal().getSid()!!
        fun polls() = OkHttpClient().newCall(Request.Builder().url("${StubServer.url}/test/polls?sid=$sid").build()).execute()
            .use { JsonParser.parseString(it.body!!.string()).asJsonObject["polls"].asInt }
        // Half a second for answers on their way to be handled; the main looper's clock stays.
        fun settled() = (System.currentTimeMillis() + 500).let { end -> waitForMain { System.currentTimeMillis() > end } }
        /** The main looper's time from the poll that a switch starts (the session's [n]th) to the next one, to a step. */
        fun nextPollAfter(n: Int): Long {
            waitForMain { polls() >= n }
            settled()
            val start = SystemClock.uptimeMillis()
            waitForMain(30_000) { main.idleFor(Duration.ofMillis(250)); polls() > n }
            return SystemClock.uptimeMillis() - start
        }
        waitForMain { polls() > 0 }
        settled()
        val before = polls()
        root.pause().stop()
        val background = nextPollAfter(before + 1)
        assertTrue("$background ms", background in 239_000..300_000)
        root.restart().start().resume()
        val foreground = nextPollAfter(before + 3)
        assertTrue("$foreground ms", foreground in 9_000..60_000)
    }

    @Test
    fun aFirstCheckRegistersThisDeviceAndARefreshedTokenUpdatesThatRegistration() {
        fun registered(token: String) = waitForMain(10_000) {
            Thread.sleep(100)
            RemoteCreator().makeSessionRemote().loginToken(BuildConfig.APPLICATION_ID, 1, DEMO_TOKEN).user.mobileApps.orEmpty()
                .filter { it.appId == BuildConfig.APPLICATION_ID && it.device == Build.MODEL }.map { it.token } == listOf(token)
        }
        // Firebase hands the app its messaging token.
        val service = Robolectric.buildService(FirebasePushService::class.java).create().get()
        service.onNewToken("root-test-token")
        val root = openRoot(DEMO_TOKEN)
        registered("root-test-token")
        // A refreshed token: back in the app, the root's check moves this device's registration to it.
        service.onNewToken("root-test-token-2")
        root.pause().stop().restart().start().resume()
        registered("root-test-token-2")
    }

    @Test
    fun theRateDialogShowsOnlyAfterTheWaitAndNoThanksKeepsItAway() {
        // The app was installed 8 days ago.
        val settings = RuntimeEnvironment.getApplication().getSharedPreferences("app_settings", Context.MODE_PRIVATE)
        settings.edit().putLong("first_start_date", System.currentTimeMillis() - 8 * 24 * 3600 * 1000L).commit()
        val activity = openRoot(VIEWER_TOKEN).get()
        val rateQuestion = activity.getString(R.string.rate_app_question)
        fun rateShown() = ShadowDialog.getShownDialogs().any {
            it.ofThisApp() && it.findViewById<TextView>(android.R.id.message)?.text?.toString() == rateQuestion
        }
        fun tapTab() {
            activity.navigation.selectedItemId = if (activity.navigation.selectedItemId == NavigationMenuItemModel.VIDEO)
                NavigationMenuItemModel.SETTINGS else NavigationMenuItemModel.VIDEO
        }
        tapTab()
        assertFalse(rateShown())

        waitForMain(15_000) { tapTab(); rateShown() }
        dialog()!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitForMain { dialogText() == activity.getString(R.string.rate_app_please) }
        dialog()!!.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        waitForMain { settings.getBoolean("never_show_rate", false) }
        tapTab()
        assertFalse(rateShown())
    }
}
