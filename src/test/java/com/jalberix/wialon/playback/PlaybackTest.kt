package com.jalberix.wialon.playback

import android.media.MediaPlayer
import android.os.Looper
import android.os.SystemClock
import android.text.format.DateFormat
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.CalendarView
import android.widget.SeekBar
import android.widget.TextView
import android.widget.TimePicker
import android.widget.VideoView
import androidx.appcompat.widget.Toolbar
import com.bluelinelabs.conductor.RouterTransaction
import com.google.android.material.tabs.TabLayout
import com.jalberix.wialon.App
import com.jalberix.wialon.R
import com.jalberix.wialon.StubServer
import com.jalberix.wialon.local.di.LocalCreator
import com.jalberix.wialon.presentation.MainActivity
import com.jalberix.wialon.presentation.texts
import com.jalberix.wialon.presentation.video.settings.VideoSettingCameraPresentation
import com.jalberix.wialon.presentation.video.settings.VideoSettingsPresentation
import com.jalberix.wialon.presentation.video.unitvideo.playback.CameraSelectorController
import com.jalberix.wialon.presentation.video.unitvideo.playback.PlaybackController
import com.jalberix.wialon.video.openVideoTab
import com.jalberix.wialon.video.rebuiltFromSavedState
import com.jalberix.wialon.video.rows
import com.jalberix.wialon.video.settle
import com.jalberix.wialon.video.shownWithText
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** C4, C5: Video tab -> Van 01 -> Playback: camera, day, interval; full-screen playback; saving a clip with a tag. */
@RunWith(RobolectricTestRunner::class)
class PlaybackTest {

    // Yesterday in the server's time zone (the demo user's tz is 0). Van 01's Cabin camera (channel 2)
    // recorded 12:00-12:40 and 17:00-18:00 of it, so 11:00-18:00 gives two segments with a gap.
    private val yesterday = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply { add(Calendar.DAY_OF_YEAR, -1) }
    private fun at(hour: Int): Long = (yesterday.clone() as Calendar)
        .apply { set(Calendar.HOUR_OF_DAY, hour); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0) }.timeInMillis / 1000

    private lateinit var activity: MainActivity
    /** The view with [id] on the top screen (the tabs keep other pages' players, with the same ids). */
    private fun shown(id: Int): View? = activity.router.backstack.last().controller.view?.findViewById<View>(id)?.takeIf { it.isShown }
    /** Taps the choice with [text] in the shown dialog's list. */
    private fun choose(text: String) = shownWithText(shown(R.id.radio_group)!!, text)!!.performClick()
    private val videoView get() = shadowOf(shown(R.id.videoView) as VideoView)
    private val chip get() = (shown(R.id.currentTimeView) as TextView).text.toString()

    /** Van 01's Playback tab, once the server time has filled the interval; then yesterday is chosen. */
    private fun openPlaybackForYesterday() {
        activity = openVideoTab()
        rows(activity).first { texts(it).first() == "Van 01" }.performClick()
        settle { activity.findViewById<TabLayout>(R.id.tabLayout)?.tabCount == 3 }
        activity.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.view.performClick()
        settle { shown(R.id.requestButton) != null && activity.findViewById<TextView>(R.id.fromTimeTextView).text.isNotEmpty() }

        shown(R.id.dateTextView)!!.performClick()
        settle { shown(R.id.datePicker) != null }
        tapDay(shown(R.id.datePicker)!!, yesterday)
        shown(R.id.btn_ok)!!.performClick()
        settle { shown(R.id.btn_ok) == null }
    }

    /** Sets the interval's start or end ([field]) to [hour]:[minute] in its time picker. */
    private fun chooseTime(field: Int, hour: Int, minute: Int = 0) {
        shown(field)!!.performClick()
        settle { shown(R.id.timePicker) != null }
        (shown(R.id.timePicker) as TimePicker).apply { this.hour = hour; this.minute = minute }
        shown(R.id.btn_ok)!!.performClick()
        settle { shown(R.id.btn_ok) == null }
    }

    /** Chooses the camera, yesterday and 11:00-18:00 on the Playback tab, requests it, then plays. */
    private fun openPlayerAndPlay() {
        openPlaybackForYesterday()
        shown(R.id.cameraView)!!.performClick()
        settle { shown(R.id.radio_group) != null }
        choose("Cabin")
        shown(R.id.btn_ok)!!.performClick()
        settle { shown(R.id.btn_ok) == null }
        chooseTime(R.id.fromTimeTextView, 11)
        chooseTime(R.id.toTimeTextView, 18)
        shown(R.id.requestButton)!!.performClick()

        // The timeline arrives with the unit's events; then the full-screen player opens.
        settle(30_000) { shown(R.id.timelineView) != null }
        shown(R.id.playIcon)!!.performClick()
        playerReady()
    }

    /** The stand-in's stream for the latest request is ready: the player starts (Robolectric plays nothing). */
    private fun playerReady(previous: String? = null) {
        settle { videoView.videoURIString.let { it != previous && it?.startsWith(StubServer.url) == true } && videoView.onPreparedListener != null }
        videoView.onPreparedListener.onPrepared(MediaPlayer())
        settle { shown(R.id.pauseIcon) != null }
    }

    /** The number of 2 s pieces of the played stream: the stand-in serves from the asked time to its file's end. */
    private fun streamPieces() = URL(videoView.videoURIString).readText().lines().count { it.startsWith("#EXTINF") }

    @Test
    fun choosingCameraDayAndIntervalLoadsTheTimelineAndPlaysFromItsFirstSegment() {
        openPlayerAndPlay()
        val title = (shown(R.id.toolbar) as Toolbar).title.toString()
        assertTrue(title, title.startsWith("Cabin, "))
        assertEquals("11:00:00", (shown(R.id.startTime) as TextView).text.toString())
        settle { chip.startsWith("12:00:0") }
        // The stream starts at the first segment, 12:00, in the 10-minute file 12:00-12:10.
        assertEquals(300, streamPieces())
    }

    @Test
    fun seekingIntoTheGapPlaysFromTheNextSegment() {
        openPlayerAndPlay()
        val seekBar = shown(R.id.seekBar) as SeekBar
        // 14:00 lies in the gap between 12:40 and 17:00.
        val first = videoView.videoURIString
        drag(seekBar, (100_000 * (at(14) - at(11)) / (at(18) + 59 - at(11))).toInt())
        playerReady(first)
        settle { chip.startsWith("17:00:0") }
        assertEquals(300, streamPieces())
    }

    @Test
    fun playingInCutModeStopsAtTheTimelinesEnd() {
        openPlayerAndPlay()
        val first = videoView.videoURIString
        // 17:59:55, five seconds before the last segment's end; the timeline ends at 18:00:59.
        drag(shown(R.id.seekBar) as SeekBar, (100_000 * (at(18) - 5 - at(11)) / (at(18) + 59 - at(11))).toInt())
        playerReady(first)
        shown(R.id.cutIcon)!!.performClick()
        shown(R.id.playIcon)!!.performClick()
        playerReady()
        // Task by task: a strip that never stops would keep an idle call from returning.
        val end = System.currentTimeMillis() + 20_000
        while (shown(R.id.playIcon) == null && System.currentTimeMillis() < end) shadowOf(Looper.getMainLooper()).runOneTask()
        assertTrue(shown(R.id.playIcon) != null)
    }

    @Test
    fun theDayPickerShowsTheChosenDayOnADeviceInSummerTime() {
        // The server's zone (the demo user's, UTC) keeps no summer time; the device's keeps it today.
        val deviceZone = TimeZone.getDefault()
        TimeZone.setDefault(listOf("Europe/Berlin", "Australia/Sydney").map { TimeZone.getTimeZone(it) }.first { it.inDaylightTime(Date()) })
        try {
            openPlaybackForYesterday()
            chooseTime(R.id.fromTimeTextView, 23, 30)
            shown(R.id.dateTextView)!!.performClick()
            settle { shown(R.id.datePicker) != null }
            assertEquals("%tF".format(yesterday), DateFormat.format("yyyy-MM-dd", (shown(R.id.datePicker) as CalendarView).date).toString())
        } finally {
            TimeZone.setDefault(deviceZone)
        }
    }

    @Test
    fun theFullScreenPlayerComesBackWhenTheActivityIsRebuiltFromItsSavedState() {
        openPlayerAndPlay()
        // The system dropped the activity: its screens come back from the saved state, through their Bundle constructors.
        activity = activity.rebuiltFromSavedState()
        settle { shown(R.id.timelineView) != null }
        assertEquals("11:00:00", (shown(R.id.startTime) as TextView).text.toString())
        playerReady()
    }

    @Test
    fun thePlaybackFormAndTheCameraSelectorOpenForAUnitWithoutAvailableCameras() {
        activity = openVideoTab()
        val playback = PlaybackController(null)
        activity.router.pushController(RouterTransaction.with(playback))
        settle { shown(R.id.requestButton) != null }
        val cameras = VideoSettingsPresentation(mutableListOf(VideoSettingCameraPresentation(1, "Front", 0, false)))
        activity.router.pushController(RouterTransaction.with(CameraSelectorController(1, cameras, playback)))
        settle { shown(R.id.radio_group) != null }
        assertEquals(0, (shown(R.id.radio_group) as ViewGroup).childCount)
    }

    @Test
    fun aClipCutAndSavedWithATagJoinsTheUnitsFiles() {
        openPlayerAndPlay()
        shown(R.id.cutIcon)!!.performClick()
        shown(R.id.saveIcon)!!.performClick()
        settle { shown(R.id.radio_group) != null }
        choose("SOS")
        shown(R.id.btn_ok)!!.performClick()

        settle { activity.findViewById<View>(R.id.load_error_banner).isShown }
        assertEquals(activity.getString(R.string.the_files_are_being_saved), activity.findViewById<TextView>(R.id.load_error_banner).text.toString())
        // A one-minute clip of channel 2 around the playhead, tagged "sos" by hand.
        val file = files().single { it["tags"].asJsonArray[0].asJsonObject["manual"].asInt == 1 }
        val clip = file["tags"].asJsonArray[0].asJsonObject
        assertEquals(listOf("sos", 2, 60, 1), listOf(clip["type"].asString, clip["cha_n"].asInt, clip["duration"].asInt, clip["manual"].asInt))
        assertEquals(clip["event_time"].asLong - 30, clip["start_time"].asLong)
        // Later tests find the unit's files as they were.
        (URL(file["url"].asString).openConnection() as HttpURLConnection).apply {
            requestMethod = "DELETE"
            setRequestProperty("Authorization", LocalCreator(App[RuntimeEnvironment.getApplication()]).makeSessionLocal().getVideoToken())
        }.inputStream.close()
    }

    @Test
    fun aSaveTheVideoServiceRefusesShowsTheError() {
        openPlayerAndPlay()
        // The app's video token is revoked on the server meanwhile.
        val session = LocalCreator(App[RuntimeEnvironment.getApplication()]).makeSessionLocal()
        ajax("token/update", """{"callMode":"delete","h":"${session.getVideoToken()}"}""", session.getSid()!!)
        shown(R.id.cutIcon)!!.performClick()
        shown(R.id.saveIcon)!!.performClick()
        settle { shown(R.id.radio_group) != null }
        shown(R.id.btn_ok)!!.performClick()

        settle { activity.findViewById<View>(R.id.load_error_banner).isShown }
        assertEquals(activity.getString(R.string.could_not_save_playback), activity.findViewById<TextView>(R.id.load_error_banner).text.toString())
    }

    /** Picks a day in the calendar, once laid out, as a screen reader's click does. */
    private fun tapDay(root: View, day: Calendar) {
        val local = Calendar.getInstance().apply { set(day[Calendar.YEAR], day[Calendar.MONTH], day[Calendar.DAY_OF_MONTH]) }
        val description = DateFormat.format("dd MMMM yyyy", local).toString()
        fun find(v: View): Boolean {
            v.accessibilityNodeProvider?.let { provider ->
                val id = (1..31).firstOrNull { provider.createAccessibilityNodeInfo(it)?.contentDescription == description }
                if (id != null) return provider.performAction(id, AccessibilityNodeInfo.ACTION_CLICK, null)
            }
            return v is ViewGroup && (0 until v.childCount).any { find(v.getChildAt(it)) }
        }
        settle { find(root) }
    }

    /** A finger's drag of the seek bar to [progress] (of 100 000). */
    private fun drag(seekBar: SeekBar, progress: Int) {
        val x = seekBar.paddingLeft + (seekBar.width - seekBar.paddingLeft - seekBar.paddingRight) * progress / 100_000f
        val y = seekBar.height / 2f
        val t = SystemClock.uptimeMillis()
        seekBar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        seekBar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
    }

    /** Van 01's recorded files of yesterday as the video service lists them (url and tags). */
    private fun files(): List<JsonObject> {
        val c = URL("${StubServer.url}/v1/files/1001?time_from=${at(0)}&time_to=${at(0) + 86400}").openConnection() as HttpURLConnection
        c.setRequestProperty("Authorization", LocalCreator(App[RuntimeEnvironment.getApplication()]).makeSessionLocal().getVideoToken())
        return JsonParser.parseString(c.inputStream.reader().readText()).asJsonObject["files"].asJsonObject.entrySet()
            .flatMap { it.value.asJsonArray }.map { it.asJsonObject }
    }

    private fun ajax(svc: String, params: String, sid: String) {
        val c = URL("${StubServer.url}/wialon/ajax.html?svc=$svc").openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        c.outputStream.use { it.write("params=${URLEncoder.encode(params, "utf-8")}&sid=$sid".toByteArray()) }
        c.inputStream.close()
    }
}
