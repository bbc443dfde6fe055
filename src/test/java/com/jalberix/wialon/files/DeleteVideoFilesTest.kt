/*
 * Drives the Files tab's delete screen against StubServer. openDeleteScreen adds two one-minute
 * clips on the server for yesterday, opens that day and then the delete screen. The tests tick
 * those clips and delete them, once with the video service reachable and once with its address
 * pointed at a closed port. Every clip URL is kept in clips, and @After deletes any that the
 * server still lists so later tests see the usual data. call() signs each request with the stored
 * video token.
 */
package com.jalberix.wialon.files

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.jalberix.wialon.App
import com.jalberix.wialon.R
import com.jalberix.wialon.StubServer
import com.jalberix.wialon.data.UrlSource
import com.jalberix.wialon.local.di.LocalCreator
import com.jalberix.wialon.presentation.MainActivity
import com.jalberix.wialon.presentation.texts
import com.jalberix.wialon.video.settle
import java.net.HttpURLConnection
import java.net.ServerSocket
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Van 01's files of yesterday with two one-minute clips added at 03:00 and 03:05, which the tests delete. */
@RunWith(RobolectricTestRunner::class)
class DeleteVideoFilesTest {

    private val clips = mutableListOf<String>()

    /**
     * The video token is read from the local session on each call; the !! throws if none is
     * stored.
     */
    private fun token() = LocalCreator(App[RuntimeEnvironment.getApplication()]).makeSessionLocal().getVideoToken()!!

    private fun call(url: String, method: String): String = (URL(url).openConnection() as HttpURLConnection).run {
        requestMethod = method
        setRequestProperty("Authorization", token())
        // Reading inputStream throws for an error status, so a failed call fails the test.
        inputStream.reader().readText()
    }

    /** The files list with the two clips, on the delete screen. */
    private fun openDeleteScreen(): MainActivity {
        val activity = openFiles()
        // eventTime() is yesterday 07:10 UTC in seconds, so subtracting 7 h 10 min gives
        // yesterday's midnight, and the clips start at 03:00 and 03:05.
        val day = eventTime() - 7 * 3600 - 600
        for (start in listOf(day + 3 * 3600, day + 3 * 3600 + 300)) {
            val answer = call("${StubServer.url}/v1/files/1001?cha_n=1&time=$start&duration=60", "POST")
            // Each POST answers with a files array; the first entry's url names the new clip and
            // is kept for deletion.
            clips += JsonParser.parseString(answer).asJsonObject["files"].asJsonArray[0].asJsonObject["url"].asString
        }
        // Entry 3 is yesterday; 20 rows are yesterday's 18 plus the two clips.
        chooseDay(activity, 3, 20)
        activity.findViewById<View>(R.id.deleteFilesButton).performClick()
        // The screen opens asynchronously, so this waits for both the delete button and the list's
        // rows.
        settle { top(activity, R.id.deleteButton) != null && deleteRows(activity).isNotEmpty() }
        return activity
    }

    private fun deleteList(activity: MainActivity) = top(activity, R.id.filesRecycler) as RecyclerView

    private fun deleteRows(activity: MainActivity) = deleteList(activity).let { list -> (0 until list.childCount).map { list.getChildAt(it) } }

    private fun count(activity: MainActivity) = deleteList(activity).adapter!!.itemCount

    /** Ticks the clips' rows, the first two of the day. */
    private fun tickClips(activity: MainActivity) {
        // The 03:00 and 03:05 clips come before the rest of the day, so they should be the first
        // two rows; the check makes sure the right rows get ticked.
        assertEquals(listOf(yesterdayAt("03:00:00"), yesterdayAt("03:05:00")), deleteRows(activity).take(2).map { texts(it).single() })
        deleteRows(activity).take(2).forEach { it.performClick() }
    }

    /**
     * Files from a day before to a day after eventTime, as raw text; callers look for a file name
     * inside it.
     */
    private fun serverNames(): String = call("${StubServer.url}/v1/files/1001?time_from=${eventTime() - 86_400}&time_to=${eventTime() + 86_400}", "GET")

    @After
    fun removeClipsLeft() {
        // One test points this address at a closed port, so it is put back here for the tests that
        // follow.
        UrlSource.videoApiUrl = StubServer.url
        // Only clips the server still lists are deleted, matched by the last path segment of their
        // URL.
        clips.filter { it.substringAfterLast('/') in serverNames() }.forEach { call(it, "DELETE") }
    }

    @Test
    fun deletingTwoFilesRemovesThemOnTheServerAndFromTheList() {
        val activity = openDeleteScreen()
        tickClips(activity)
        activity.findViewById<View>(R.id.deleteButton).performClick()

        // 20 rows less the two deleted clips.
        settle { count(activity) == 18 }
        clips.forEach { assertFalse(serverNames().contains(it.substringAfterLast('/'))) }
        assertEquals(yesterdayAt("07:00:00"), texts(deleteRows(activity).first()).single())
        // "Select all" ticks what is left, not the deleted files.
        (top(activity, R.id.selectAllCheckBox) as CheckBox).performClick()
        assertEquals(18, count(activity))
        // Back on the Files tab, the list holds what is left.
        activity.onBackPressed()
        settle { fileRows(activity).isNotEmpty() && fileCount(activity) == 18 }
        assertEquals(yesterdayAt("07:00:00"), texts(fileRows(activity).first()).first())
        // The label counts what the list shows.
        settle { activity.findViewById<TextView>(R.id.tagsTextView).text.toString() == activity.getString(R.string.all) + " (18)" }
    }

    @Test
    fun aDeleteTheVideoServiceCannotTakeShowsTheErrorAndKeepsTheFiles() {
        val activity = openDeleteScreen()
        tickClips(activity)
        // The video service's address now leads nowhere.
        UrlSource.videoApiUrl = "http://127.0.0.1:" + ServerSocket(0).use { it.localPort }
        activity.findViewById<View>(R.id.deleteButton).performClick()

        settle { activity.findViewById<View>(R.id.load_error_banner).isShown }
        assertEquals("Could not delete the files", activity.findViewById<TextView>(R.id.load_error_banner).text.toString())
        settle { !activity.findViewById<View>(R.id.deleteFilesProgressBar).isShown }
        // Still 20 rows: the failed delete removed nothing from the list.
        assertEquals(20, count(activity))
        // Restored before going back, so later requests reach StubServer again.
        UrlSource.videoApiUrl = StubServer.url
        activity.onBackPressed()
        settle { fileRows(activity).isNotEmpty() }
        assertEquals(20, fileCount(activity))
        assertEquals(yesterdayAt("03:00:00"), texts(fileRows(activity).first()).first())
    }
}
