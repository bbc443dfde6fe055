package com.jalberix.wialon.files

import android.animation.ValueAnimator
import android.media.MediaPlayer
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import android.widget.SeekBar
import android.widget.TextView
import android.widget.VideoView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.jalberix.wialon.R
import com.jalberix.wialon.StubServer
import com.jalberix.wialon.presentation.MainActivity
import com.jalberix.wialon.presentation.support.views.videofiles.VideoFilesView
import com.jalberix.wialon.presentation.texts
import com.jalberix.wialon.presentation.video.unitvideo.files.VideoFilesFullScreenController
import com.jalberix.wialon.video.openVideoTab
import com.jalberix.wialon.video.rebuiltFromSavedState
import com.jalberix.wialon.video.rows
import com.jalberix.wialon.video.settle
import com.jalberix.wialon.video.shownWithText
import com.jalberix.wialon.video.touch
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/** Van 01's Files tab, its day strip and tag filter (the demo user's time zone is UTC). */
fun openFiles(): MainActivity {
    val activity = openVideoTab()
    rows(activity).first { texts(it).first() == "Van 01" }.performClick()
    // The screen is up with its live tab's two cameras.
    settle { rows(activity, R.id.streamsRecycler).size == 2 }
    activity.findViewById<TabLayout>(R.id.tabLayout).getTabAt(2)!!.view.performClick()
    // The first load covers the last 30 days.
    settle { fileRows(activity).isNotEmpty() }
    return activity
}

fun fileRows(activity: MainActivity) = rows(activity, R.id.filesRecycler)

/** How many rows the list holds, shown or scrolled away. */
fun fileCount(activity: MainActivity) = activity.findViewById<RecyclerView>(R.id.filesRecycler).adapter!!.itemCount

/** "MMM dd, yyyy / HH:mm:ss" of yesterday at [time] (UTC), as the rows show it. */
fun yesterdayAt(time: String): String {
    val day = SimpleDateFormat("MMM dd, yyyy", Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("UTC") }
    return day.format(Date(System.currentTimeMillis() - 86_400_000)) + " / " + time
}

/** Taps the day strip's entry [index] (0 month, 1 week, 2 today, 3 yesterday, ...) and waits for that day's list. */
fun chooseDay(activity: MainActivity, index: Int, rowCount: Int) {
    val strip = activity.findViewById<RecyclerView>(R.id.calendarVideoFiles)
    strip.scrollToPosition(index)
    settle { strip.findViewHolderForAdapterPosition(index) != null }
    strip.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
    settle { fileCount(activity) == rowCount }
}

/** The preview of yesterday's 07:10 event, which both cameras recorded. */
fun openPreview(): MainActivity {
    val activity = openFiles()
    chooseDay(activity, 3, 18)
    fileRows(activity).first { texts(it).first() == yesterdayAt("07:10:00") }.performClick()
    settle { tiles(activity).size == 2 }
    return activity
}

fun tagLabel(activity: MainActivity) = activity.findViewById<TextView>(R.id.tagsTextView).text.toString()

@RunWith(RobolectricTestRunner::class)
class VideoFilesTest {

    @Test
    fun theFilesTabListsTheChosenDaysEventsAndTheTagFilterNarrowsThem() {
        val activity = openFiles()
        // Yesterday: 07:00-07:50, 12:00-12:40, 17:00-18:00 on both cameras, one row per event time.
        chooseDay(activity, 3, 18)
        settle { tagLabel(activity) == "All (18)" }
        assertEquals(listOf(yesterdayAt("07:02:00"), "SOS"), texts(fileRows(activity)[1]))

        activity.findViewById<View>(R.id.tagsButton).performClick()
        settle { activity.findViewById<View>(R.id.radio_group)?.isShown == true }
        shownWithText(activity.findViewById(R.id.radio_group), "SOS")!!.performClick()
        activity.findViewById<View>(R.id.btn_ok).performClick()
        settle { tagLabel(activity) == "SOS (1)" }
        assertEquals(listOf(listOf(yesterdayAt("07:02:00"), "SOS")), fileRows(activity).map { texts(it) })
    }

    @Test
    fun anEventsCamerasPlayTogetherAndTheFullScreenGoesOnFromThePreviewsPosition() {
        val activity = openPreview()
        assertEquals(yesterdayAt("07:10:00"), (top(activity, R.id.toolbar) as Toolbar).title)
        assertEquals(listOf("Front", "Cabin"), tiles(activity).map { texts(it).last() })
        val players = tiles(activity).map { it.findViewById<VideoView>(R.id.videoView) }
        val urls = listOf(1, 2).map { "${StubServer.url}/v1/files/1001/1001_${it}_${eventTime()}.mp4" }
        assertEquals(urls, players.map { shadowOf(it).videoURIString })
        // Both files are ready: the shared timeline spans the ten minutes.
        players.forEach { shadowOf(it).onPreparedListener.onPrepared(player(shadowOf(it).videoURIString)) }
        settle { (top(activity, R.id.endTime) as TextView).text == "07:20:00" }

        top(activity, R.id.playIcon)!!.performClick()
        assertTrue(players.all { it.isPlaying })
        drag(top(activity, R.id.seekBar) as SeekBar, 50_000)
        settle { (top(activity, R.id.currentTimeView) as TextView).text.startsWith("07:15:") }

        touch(tiles(activity)[1], taps = 2)
        settle { activity.router.backstack.last().controller is VideoFilesFullScreenController && top(activity, R.id.toolbar) != null }
        // The preview underneath stops its players.
        settle { players.none { it.isPlaying } }
        assertTrue((top(activity, R.id.toolbar) as Toolbar).title.startsWith("Cabin, "))
        val fullView = top(activity, R.id.videoView) as VideoView
        val full = shadowOf(fullView)
        assertEquals(urls[1], full.videoURIString)
        full.onPreparedListener.onPrepared(player(full.videoURIString))
        // It plays from the preview's 07:15, five minutes into the file.
        assertTrue(fullView.currentPosition.toString(), fullView.currentPosition in 300_000..310_000)
        assertTrue((top(activity, R.id.videoView) as VideoView).isPlaying)

        // After the process is killed, the full screen is rebuilt from its saved state.
        val restored = activity.rebuiltFromSavedState()
        settle { restored.router.backstack.lastOrNull()?.controller is VideoFilesFullScreenController && top(restored, R.id.toolbar) != null }
        assertTrue((top(restored, R.id.toolbar) as Toolbar).title.startsWith("Cabin, "))
        assertEquals(urls[1], shadowOf(top(restored, R.id.videoView) as VideoView).videoURIString)
    }

    @Test
    fun camerasHiddenInAnEventsPreviewStayHiddenForThatEventOnly() {
        val activity = openFiles()
        chooseDay(activity, 3, 18)
        fun open(time: String) {
            fileRows(activity).first { texts(it).first() == yesterdayAt(time) }.performClick()
            settle { tiles(activity).size == 2 || top(activity, R.id.toolbar)?.let { (it as Toolbar).title } == yesterdayAt(time) && tiles(activity).size == 1 }
        }
        fun prepare() = tiles(activity).map { shadowOf(it.findViewById<VideoView>(R.id.videoView)) }.forEach {
            // Cabin's file is five minutes long here, Front's ten.
            it.onPreparedListener.onPrepared(player(it.videoURIString, if ("_2_" in it.videoURIString) 300_000 else 600_000))
        }
        open("07:10:00")
        prepare()
        settle { (top(activity, R.id.endTime) as TextView).text == "07:20:00" }

        top(activity, R.id.videoCamButton)!!.performClick()
        settle { activity.findViewById<View>(R.id.checkBoxesLinearLayout)?.isShown == true }
        (shownWithText(activity.findViewById(R.id.checkBoxesLinearLayout), "Front") as CheckBox).isChecked = false
        activity.findViewById<View>(R.id.btn_ok).performClick()
        // Play and pause at once, before the grid is laid out again, pass over its rows.
        top(activity, R.id.playIcon)!!.performClick()
        top(activity, R.id.pauseIcon)!!.performClick()
        settle { tiles(activity).map { texts(it).last() } == listOf("Cabin") }
        // The timeline follows the cameras left.
        prepare()
        settle { (top(activity, R.id.endTime) as TextView).text == "07:15:00" }

        activity.onBackPressed()
        settle { fileRows(activity).isNotEmpty() }
        open("07:10:00")
        assertEquals(listOf("Cabin"), tiles(activity).map { texts(it).last() })
        activity.onBackPressed()
        settle { fileRows(activity).isNotEmpty() }
        // With animations off (a system setting) a screen left at once is gone before its map,
        // due 300 ms after the list, is set up.
        ValueAnimator::class.java.getMethod("setDurationScale", Float::class.javaPrimitiveType).invoke(null, 0f)
        open("07:20:00")
        assertEquals(listOf("Front", "Cabin"), tiles(activity).map { texts(it).last() })
        activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertTrue(fileRows(activity).isNotEmpty())
    }

    @Test
    fun theFullScreenPlaysRightAfterPlayAndThePreviewPlaysAndSeeksAgainOnReturn() {
        val activity = openPreview()
        val players = tiles(activity).map { it.findViewById<VideoView>(R.id.videoView) }
        val urls = players.map { shadowOf(it).videoURIString }
        fun prepare() = players.forEach { shadowOf(it).onPreparedListener.onPrepared(player(shadowOf(it).videoURIString)) }
        prepare()
        settle { (top(activity, R.id.endTime) as TextView).text == "07:20:00" }

        // A double tap right after play, with the timeline at its start, plays the file from there.
        top(activity, R.id.playIcon)!!.performClick()
        touch(tiles(activity)[0], taps = 2)
        settle { activity.router.backstack.last().controller is VideoFilesFullScreenController && top(activity, R.id.toolbar) != null }
        val full = shadowOf(top(activity, R.id.videoView) as VideoView)
        assertEquals(urls[0], full.videoURIString)
        full.onPreparedListener.onPrepared(player(full.videoURIString))
        assertTrue((top(activity, R.id.videoView) as VideoView).isPlaying)
        // A player error is shown and leaves the play button.
        full.onErrorListener.onError(null, 1, 0)
        settle { activity.findViewById<TextView>(R.id.load_error_banner).isShown && top(activity, R.id.playIcon) != null }

        // Back on the preview, which stopped its players: play loads their files again.
        activity.onBackPressed()
        settle { activity.router.backstack.last().controller !is VideoFilesFullScreenController && top(activity, R.id.playIcon) != null }
        top(activity, R.id.playIcon)!!.performClick()
        assertEquals(urls, players.map { shadowOf(it).videoURIString })
        assertTrue(players.all { it.isPlaying })
        prepare()
        // A drag while paused hides the spinner once the players have seeked.
        top(activity, R.id.pauseIcon)!!.performClick()
        drag(top(activity, R.id.seekBar) as SeekBar, 50_000)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertNull(top(activity, R.id.filePreviewProgressBar))
        // After a player error, a drag loads the file again at the new point.
        top(activity, R.id.playIcon)!!.performClick()
        shadowOf(players[0]).onErrorListener.onError(null, 1, 0)
        val listener = shadowOf(players[0]).onPreparedListener
        drag(top(activity, R.id.seekBar) as SeekBar, 80_000)
        settle { shadowOf(players[0]).onPreparedListener !== listener }
        val again = player(urls[0])
        shadowOf(players[0]).onPreparedListener.onPrepared(again)
        settle { again.currentPosition > 0 }
        assertTrue(again.currentPosition.toString(), again.currentPosition in 470_000..490_000)
    }
}

/** The view with [id] on the top screen. */
fun top(activity: MainActivity, id: Int): View? =
    activity.router.backstack.last().controller.view?.findViewById<View>(id)?.takeIf { it.isShown }

/** The preview's camera tiles. */
fun tiles(activity: MainActivity) = rows(activity, R.id.videoFilesRecycler).map { it.findViewById<VideoFilesView>(R.id.videoFilesView) }

/** Yesterday 07:10 UTC in seconds: the start of the 07:10 files. */
fun eventTime(): Long = (System.currentTimeMillis() / 86_400_000 - 1) * 86_400 + 7 * 3600 + 600

/** A prepared player of the file at [url], ten minutes long unless said. */
fun player(url: String, durationMs: Int = 600_000): MediaPlayer {
    ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo(durationMs, 0))
    return MediaPlayer().apply { setDataSource(url); prepare() }
}

/** A finger's drag of the seek bar to [progress] (of 100 000). */
fun drag(seekBar: SeekBar, progress: Int) {
    val x = seekBar.paddingLeft + (seekBar.width - seekBar.paddingLeft - seekBar.paddingRight) * progress / 100_000f
    val y = seekBar.height / 2f
    val t = SystemClock.uptimeMillis()
    seekBar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
    seekBar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
}
