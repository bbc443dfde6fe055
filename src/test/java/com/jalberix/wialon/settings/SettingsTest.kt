/*
 * Drives the Settings tab and the screens it opens against StubServer. ask posts a svc/params/sid
 * form to the stub's ajax endpoint and parses the answer. serverUser uses ask for a fresh token
 * login, which shows the user as the server keeps it. openSettings logs in through openRoot unless
 * a running controller is passed, switches to the Settings tab and waits until the user name and a
 * screen mode show. Each test acts on views, then uses waitForMain until the local session read
 * through LocalCreator and the server's answer both reflect the change.
 */
package com.jalberix.wialon.settings

import android.content.Intent
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.bluelinelabs.conductor.Controller
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.jalberix.wialon.R
import com.jalberix.wialon.StubServer
import com.jalberix.wialon.data.Features
import com.jalberix.wialon.local.di.LocalCreator
import com.jalberix.wialon.presentation.IntentNavigator
import com.jalberix.wialon.presentation.MainActivity
import com.jalberix.wialon.presentation.login.CommonLoginController
import com.jalberix.wialon.presentation.model.NavigationMenuItemModel
import com.jalberix.wialon.presentation.root.RootController
import com.jalberix.wialon.presentation.settings.infomessages.infomessagedetails.InfoMessageDetailsController
import com.jalberix.wialon.presentation.whatsnew.WhatsNewController
import com.jalberix.wialon.pushes.FirebasePushService
import com.jalberix.wialon.root.DEMO_TOKEN
import com.jalberix.wialon.root.VIEWER_TOKEN
import com.jalberix.wialon.root.logIn
import com.jalberix.wialon.root.openRoot
import com.jalberix.wialon.video.shownWithText
import com.jalberix.wialon.waitForMain
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The answer of the stand-in to a call, as JSON. */
fun ask(svc: String, params: String, sid: String? = null): JsonElement {
    // sid is added only when given, so token/login calls go without one.
    val form = FormBody.Builder().add("svc", svc).add("params", params).apply { sid?.let { add("sid", it) } }.build()
    // use closes the response after the body is read, and the return inside it leaves ask with the
    // parsed JSON; a response without a body throws at body!!.
    OkHttpClient().newCall(Request.Builder().url("${StubServer.url}/wialon/ajax.html").post(form).build()).execute()
        .use { return JsonParser.parseString(it.body!!.string()) }
}

/** The user as the server holds it now (a fresh token login's answer). */
fun serverUser(token: String): JsonObject = ask("token/login", """{"token":"$token"}""").asJsonObject.getAsJsonObject("user")

/**
 * The controller on top of the router's backstack, or null when the backstack is empty.
 */
val MainActivity.screen: Controller? get() = router.backstack.lastOrNull()?.controller

fun MainActivity.tab(id: Int) {
    findViewById<BottomNavigationView>(R.id.root_bottom_navigation).selectedItemId = id
}

/** The app after login on its Settings tab, once the user and the settings show. */
fun openSettings(token: String, root: ActivityController<MainActivity> = openRoot(token)): MainActivity {
    val activity = root.get()
    // The Settings item has to be in the bottom menu before tab can select it.
    waitForMain { activity.findViewById<BottomNavigationView>(R.id.root_bottom_navigation).menu.findItem(NavigationMenuItemModel.SETTINGS) != null }
    activity.tab(NavigationMenuItemModel.SETTINGS)
    // A non-empty user label and a checked screen mode (anything but View.NO_ID) together mean the
    // settings have been filled in.
    waitForMain {
        activity.findViewById<TextView>(R.id.settings_user)?.text?.isNotEmpty() == true &&
            activity.findViewById<RadioGroup>(R.id.settings_screen_mode).checkedRadioButtonId != View.NO_ID
    }
    return activity
}

/** A3, D1-D5: the Settings tab and the screens it opens. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    /**
     * The infix and binds tighter than !=, so this tests the FLAG_KEEP_SCREEN_ON bit of the window
     * flags.
     */
    private val MainActivity.keptOn get() = window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0

    @Test
    fun keepScreenOnChosenInSettingsKeepsTheScreenOnAndIsShownAgainAfterLeaving() {
        val activity = openSettings(VIEWER_TOKEN)
        assertFalse(activity.keptOn) // "while charging", and the device is not charging
        activity.findViewById<RadioButton>(R.id.settings_screen_mode_always).performClick()
        waitForMain { activity.keptOn }
        activity.tab(NavigationMenuItemModel.VIDEO)
        // Leaving the tab and coming back makes the screen show the mode again; it must come back
        // as Always, and the flag must still be set.
        activity.tab(NavigationMenuItemModel.SETTINGS)
        waitForMain { activity.findViewById<RadioButton>(R.id.settings_screen_mode_always)?.isChecked == true }
        assertTrue(activity.keptOn)
    }

    @Test
    fun aNotificationOptionChangedInSettingsIsKeptOnTheDeviceAndOnTheServer() {
        val activity = openSettings(DEMO_TOKEN)
        val useName = activity.findViewById<SwitchCompat>(R.id.settings_use_name)
        useName.performClick()
        // Read after the click, so expected is the new state as the server stores it in prp.m_un:
        // "1" when checked, "0" when not.
        val expected = if (useName.isChecked) "1" else "0"
        waitForMain { LocalCreator(activity).makeSessionLocal().isUseUnitName() == useName.isChecked }
        activity.tab(NavigationMenuItemModel.VIDEO)
        waitForMain { serverUser(DEMO_TOKEN).getAsJsonObject("prp")["m_un"]?.asString == expected }
    }

    @Test
    fun thePushSwitchShowsThisDevicesSubscriptionAndEndsAndRenewsIt() {
        // nanoTime makes the token unique, so subscriptions that earlier runs or tests left on the
        // server never match.
        val token = "settings-${System.nanoTime()}"
        Robolectric.buildService(FirebasePushService::class.java).create().get().onNewToken(token)
        // A user without mapps gives an empty set, so the result is false.
        fun subscribed() = serverUser(VIEWER_TOKEN).getAsJsonObject("mapps")?.entrySet().orEmpty()
            .any { it.value.asJsonObject["token"]?.asString == token }
        // The root registers this device first (the settings tab opened at once would register it too).
        val root = openRoot(VIEWER_TOKEN)
        waitForMain(10_000) { LocalCreator(root.get()).makeSessionLocal().getMobileAppProperties().any { it.token == token } }
        // The same controller is passed, so openSettings only switches tabs in the activity that
        // is already logged in.
        val activity = openSettings(VIEWER_TOKEN, root)
        val pushes = activity.findViewById<SwitchCompat>(R.id.settings_pushes)
        waitForMain(10_000) { pushes.isChecked && subscribed() }
        pushes.performClick()
        // Switching off must remove the entry both on the server and from the device's stored
        // mobile app properties.
        waitForMain { !subscribed() && LocalCreator(activity).makeSessionLocal().getMobileAppProperties().none { it.token == token } }
        // Back in the app, the root checks the pushes again and keeps them off.
        root.pause().stop().restart().start().resume()
        // An absence gives nothing to wait for, so two seconds of wall time pass before the switch
        // and the server are checked as still off.
        val settled = System.currentTimeMillis() + 2000
        waitForMain { System.currentTimeMillis() > settled }
        assertFalse(pushes.isChecked || subscribed())
        pushes.performClick()
        waitForMain { subscribed() }
    }

    @Test
    fun logoutEndsTheSessionOnTheServerAndTheLoginFormLogsInAgain() {
        // Logout also deletes the token it logged in with: the viewer gets one for this test.
        val viewer = ask("token/login", """{"token":"$VIEWER_TOKEN"}""").asJsonObject["eid"].asString
        val token = ask("token/update", """{"callMode":"create","app":"login"}""", viewer).asJsonObject["h"].asString
        val activity = openSettings(token)
        val sid = LocalCreator(activity).makeSessionLocal().getSid()!!
        // Before logout, the session can list tokens, and the answer is an array.
        assertTrue(ask("token/list", "{}", sid).isJsonArray)
        activity.findViewById<Button>(R.id.settings_logout).performClick()
        waitForMain { activity.findViewById<View>(R.id.signInButton)?.isShown == true }
        activity.findViewById<Button>(R.id.signInButton).performClick()
        // The login screen, with the accounts list that keeps the logged-out account.
        waitForMain { activity.screen is CommonLoginController }
        // After logout, the same sid gets an error answer, the device keeps no sid, and a login
        // with the old token fails as well.
        assertEquals(1, ask("token/list", "{}", sid).asJsonObject["error"].asInt)
        assertNull(LocalCreator(activity).makeSessionLocal().getSid())
        assertEquals(8, ask("token/login", """{"token":"$token"}""").asJsonObject["error"].asInt)
        // The form shows again: a new token of the same user on the same server opens the root.
        activity.logIn(ask("token/update", """{"callMode":"create","app":"login"}""", viewer).asJsonObject["h"].asString)
    }

    @Test
    fun anInfoMessageOpensInDetailsWithItsTimeAndIsMarkedRead() {
        val activity = openSettings(DEMO_TOKEN)
        activity.findViewById<Button>(R.id.settings_info_messages).performClick()
        val body = "The server will restart tonight at 02:00 UTC."
        waitForMain { activity.findViewById<View>(R.id.infoMessagesList)?.let { shownWithText(it, body) } != null }
        // The parent of the matching view is the list row that takes the click.
        val item = shownWithText(activity.findViewById(R.id.infoMessagesList), body)!!.parent as View
        assertTrue(shownWithText(item, "Yesterday 4:00 AM") != null)
        item.performClick()
        waitForMain { activity.screen is InfoMessageDetailsController && activity.findViewById<TextView>(R.id.messageTextView)?.text == body }
        assertEquals("Planned maintenance", activity.findViewById<TextView>(R.id.titleTextView).text.toString())
        // Sent at 04:00 UTC the day before (the user's zone is UTC).
        assertEquals("Yesterday 4:00 AM", activity.findViewById<TextView>(R.id.timeTextView).text.toString())
        // The message is marked read after the details show, so this is awaited; single throws
        // unless exactly one message of 5001 has this body.
        waitForMain {
            LocalCreator(activity).makeUserMessagesLocal().getUserMessages(5001).single { it.contents?.body == body }.isRead
        }
    }

    @Test
    fun aChosenMapLayerIsSavedAndCheckedTheNextTime() {
        Features.isShowYandexMap = true // a build with Yandex maps: two layers to choose from
        val activity = openSettings(VIEWER_TOKEN)
        // Opens the layer chooser and waits until its radio group holds both layers.
        fun pick(): RadioGroup {
            activity.findViewById<Button>(R.id.settings_map_layer).performClick()
            waitForMain { activity.findViewById<RadioGroup>(R.id.radio_group)?.childCount == 2 }
            return activity.findViewById(R.id.radio_group)
        }
        fun checked(group: RadioGroup) = group.findViewById<RadioButton>(group.checkedRadioButtonId).text.toString()
        assertEquals("Jalberix Maps", checked(pick()))
        (shownWithText(activity.findViewById(R.id.radio_group), "Yandex") as RadioButton).performClick()
        activity.findViewById<Button>(R.id.btn_ok).performClick()
        waitForMain { activity.findViewById<View>(R.id.radio_group) == null }
        activity.tab(NavigationMenuItemModel.VIDEO)
        // The server's prp.m_ml is awaited as "2" only after leaving the tab; on return, the
        // button and the chooser must both show the chosen layer.
        waitForMain { serverUser(VIEWER_TOKEN).getAsJsonObject("prp")["m_ml"]?.asString == "2" }
        activity.tab(NavigationMenuItemModel.SETTINGS)
        waitForMain { activity.findViewById<Button>(R.id.settings_map_layer)?.text?.endsWith("Yandex") == true }
        assertEquals("Yandex", checked(pick()))
    }

    @Test
    fun whatsNewListsItsItemsAndContinueClosesIt() {
        val activity = openRoot(VIEWER_TOKEN).get()
        // RootPresenter opens it so after an update to a version that has news.
        activity.component.appNavigator().showWhatsNew()
        waitForMain { activity.screen is WhatsNewController && activity.findViewById<View>(R.id.continueButton)?.isShown == true }
        val items = activity.resources.getStringArray(R.array.whats_new_items)
        val list = activity.findViewById<View>(R.id.whatsNewLinearLayout)
        // Every string of whats_new_items must be shown, and the item's text serves as the
        // assertion message.
        items.forEach { assertTrue(it, shownWithText(list, it) != null) }
        activity.findViewById<Button>(R.id.continueButton).performClick()
        waitForMain { activity.screen is RootController }
    }

    @Test
    fun feedbackStartsAMailWithTheUsersNameAndDocumentationOpensItsPage() {
        val activity = openSettings(DEMO_TOKEN)
        activity.findViewById<Button>(R.id.settings_feedback).performClick()
        // nextStartedActivity removes the intent it returns, so the second call reads the
        // documentation intent rather than the mail again.
        val mail = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:" + IntentNavigator.FEEDBACK_EMAIL, mail.dataString)
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT)!!.contains("demo"))
        activity.findViewById<Button>(R.id.settings_documentation).performClick()
        val page = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, page.action)
        assertEquals(IntentNavigator.DOCUMENTATION_URL, page.dataString)
    }
}
