/*
 * Tests Van 01's camera settings screen end to end against StubServer. ajax() posts form-encoded
 * requests to the ajax endpoint with the stored session id. It is used to read the saved camera
 * settings, and in @After to put back both named cameras and the channel mask, so each test starts
 * from the same data. openVanSettings opens the video tab, Van 01's screen and then its settings.
 * The first test renames one camera and hides the other, then checks the server and the video
 * screen. The second checks that two quick back presses from the set of cameras leave the settings
 * altogether.
 */
package com.jalberix.wialon.files

import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.jalberix.wialon.App
import com.jalberix.wialon.R
import com.jalberix.wialon.StubServer
import com.jalberix.wialon.local.di.LocalCreator
import com.jalberix.wialon.presentation.MainActivity
import com.jalberix.wialon.presentation.support.views.streaming.StreamingView
import com.jalberix.wialon.presentation.texts
import com.jalberix.wialon.video.openVideoTab
import com.jalberix.wialon.video.rows
import com.jalberix.wialon.video.settle
import com.jalberix.wialon.video.shownWithText
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Van 01's camera settings (Front on channel 1, Cabin on channel 2), from its video screen's toolbar. */
@RunWith(RobolectricTestRunner::class)
class VideoSettingsTest {

    private fun ajax(svc: String, params: String): String {
        // The session id must already be stored locally, so this only works after a login; the !!
        // throws otherwise.
        val sid = LocalCreator(App[RuntimeEnvironment.getApplication()]).makeSessionLocal().getSid()!!
        return (URL("${StubServer.url}/wialon/ajax.html?svc=$svc").openConnection() as HttpURLConnection).run {
            requestMethod = "POST"
            doOutput = true
            setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            // The params JSON is URL-encoded, while sid is sent as it is.
            outputStream.use { it.write("params=${URLEncoder.encode(params, "utf-8")}&sid=$sid".toByteArray()) }
            inputStream.reader().readText()
        }
    }

    /**
     * Compared as the compact JSON text of the settings array, so the order of keys and entries
     * matters.
     */
    private fun serverCameras() = JsonParser.parseString(ajax("unit/get_video_settings", """{"itemId":1001}""")).asJsonObject["settings"].toString()

    /**
     * A tile's name is the last text inside its streaming view.
     */
    private fun tileNames(activity: MainActivity) = rows(activity, R.id.streamsRecycler).map { texts(it.findViewById<StreamingView>(R.id.streamView)).last() }

    private fun openVan(activity: MainActivity) {
        rows(activity).first { texts(it).first() == "Van 01" }.performClick()
        settle { tileNames(activity).isNotEmpty() }
    }

    private fun openVanSettings() = openVideoTab().also { activity ->
        openVan(activity)
        activity.findViewById<View>(R.id.videoSettingsButton).performClick()
        settle { activity.findViewById<View>(R.id.setOfCameras)?.isShown == true }
    }

    /** The data file's settings, for the tests that follow. */
    @After
    fun restoreTheCameras() {
        // Runs after every test, passing or not, since both tests may have changed the cameras the
        // other expects.
        ajax("unit/update_video_settings", """{"itemId":1001,"settings":[{"channel":1,"flags":1,"name":"Front"},{"channel":2,"flags":1,"name":"Cabin"}]}""")
        ajax("item/update_custom_property", """{"itemId":1001,"name":"video_channel_mask_user_override","value":"3"}""")
    }

    @Test
    fun aRenamedCameraAndAHiddenOneAreSavedAndShownOnReturn() {
        val activity = openVanSettings()
        val cameras = activity.findViewById<RecyclerView>(R.id.camerasRecyclerView)
        // Waits for both camera rows before touching the first.
        settle { cameras.childCount == 2 }
        cameras.getChildAt(0).findViewById<View>(R.id.cameraNameLayer).performClick()
        // The name field has to take focus after the tap before its text is set.
        settle { cameras.getChildAt(0).findViewById<EditText>(R.id.cameraName).isFocused }
        cameras.getChildAt(0).findViewById<EditText>(R.id.cameraName).setText("Road")
        // A key on its way to the soft keyboard is left to it, not typed into the field here.
        activity.window.decorView.dispatchKeyEventPreIme(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A))

        // Camera 2 leaves the set of cameras.
        activity.findViewById<View>(R.id.setOfCameras).performClick()
        // The set of cameras opens as a new top screen, whose rows are found by their label text.
        settle { activity.router.backstack.last().controller.view?.let { shownWithText(it, "Cam 2") } != null }
        (shownWithText(activity.router.backstack.last().controller.view!!, "Cam 2")!!.parent as View).findViewById<View>(R.id.checkBox).performClick()
        activity.onBackPressed()
        // The list of sixteen is gone; the settings list keeps Front's row only.
        settle { activity.findViewById<View>(R.id.checkBox) == null }
        // Rows still attached but hidden are skipped; only the shown ones count.
        assertEquals(listOf("Road"), (0 until cameras.childCount).map { cameras.getChildAt(it) }.filter { it.isShown }
            .map { it.findViewById<EditText>(R.id.cameraName).text.toString() })
        activity.onBackPressed()

        // Leaving the settings saves them.
        settle { serverCameras() != """[{"channel":1,"flags":1,"name":"Front"},{"channel":2,"flags":1,"name":"Cabin"}]""" }
        // Camera 1 keeps its channel under its new name, while camera 2 keeps its name and its
        // flags drop to 0.
        assertEquals("""[{"channel":1,"flags":1,"name":"Road"},{"channel":2,"flags":0,"name":"Cabin"}]""", serverCameras())
        // Back in the list Van 01 has one camera; its video screen shows it by its new name.
        activity.onBackPressed()
        // The list row shows the unit's name and its camera count, now 1.
        settle { rows(activity).map { texts(it) }.contains(listOf("Van 01", "1")) }
        openVan(activity)
        assertEquals(listOf("Road"), tileNames(activity))
    }

    @Test
    fun aQuickSecondBackFromTheSetOfCamerasLeavesTheSettings() {
        val activity = openVanSettings()
        activity.findViewById<View>(R.id.setOfCameras).performClick()
        settle { activity.findViewById<View>(R.id.checkBox) != null }
        activity.onBackPressed()
        // The second back comes right after the first; the test checks that it still leads to the
        // video screen with both cameras as they were.
        activity.onBackPressed()
        settle { tileNames(activity) == listOf("Front", "Cabin") }
    }
}
