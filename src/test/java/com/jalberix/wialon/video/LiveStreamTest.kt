/*
 * Tests a unit's live camera tab. openVan goes through the Video tab into the "Van 01" row and
 * settles until two tiles show. Each tile is the StreamingView of a row in the streams recycler,
 * named by its last text, and uri reads the address that the shadow VideoView recorded. Tests
 * touch tiles, settle until the stream, overlay or screen changes, and then check the tile's
 * StreamState.
 */
package com.jalberix.wialon.video

import android.media.MediaPlayer
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.VideoView
import androidx.appcompat.widget.Toolbar
import com.jalberix.wialon.R
import com.jalberix.wialon.StubServer
import com.jalberix.wialon.data.UrlSource
import com.jalberix.wialon.presentation.MainActivity
import com.jalberix.wialon.presentation.support.views.streaming.StreamingView
import com.jalberix.wialon.presentation.texts
import java.net.ServerSocket
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LiveStreamTest {

    /** Van 01's live tab, reached from the Video tab; its cameras are Front and Cabin. */
    private fun openVan(): MainActivity {
        val activity = openVideoTab()
        // first throws if no row starts with "Van 01".
        rows(activity).first { texts(it).first() == "Van 01" }.performClick()
        settle { tileNames(activity).size == 2 }
        return activity
    }

    private fun tiles(activity: MainActivity) = rows(activity, R.id.streamsRecycler).map { it.findViewById<StreamingView>(R.id.streamView) }

    private fun tileNames(activity: MainActivity) = tiles(activity).map { texts(it).last() }

    private fun tile(activity: MainActivity, name: String) = tiles(activity).first { texts(it).last() == name }

    private fun uri(videoView: VideoView): String? = shadowOf(videoView).videoURIString

    @Test
    fun tappingACameraTileStartsItsStreamAndASecondTapStopsIt() {
        val activity = openVan()
        val tile = tile(activity, "Front")
        val videoView = tile.findViewById<VideoView>(R.id.videoView)

        touch(tile)
        settle { uri(videoView) != null }
        // The address must be an HLS index under the stub's streams path; \w+ accepts any stream
        // id made of word characters.
        assertTrue(uri(videoView), uri(videoView)!!.matches(Regex("${StubServer.url}/v1/streams/1001/\\w+/index\\.m3u8")))
        // The player has the stream ready.
        shadowOf(videoView).onPreparedListener.onPrepared(MediaPlayer())
        assertEquals(StreamingView.StreamState.RUNNING, tile.state)

        touch(tile)
        settle { tile.state == StreamingView.StreamState.STOPPED }
        assertEquals(View.VISIBLE, tile.findViewById<View>(R.id.playButtonOverlay).visibility)
    }

    @Test
    fun aLinkTheVideoServiceCannotGiveShowsTheError() {
        val activity = openVan()
        // The video service's address now leads nowhere.
        UrlSource.videoApiUrl = "http://127.0.0.1:" + ServerSocket(0).use { it.localPort }
        try {
            val tile = tile(activity, "Cabin")
            touch(tile)
            settle { "Live stream is not available" in texts(activity.window.decorView) }
            assertEquals(StreamingView.StreamState.STOPPED, tile.state)
            assertEquals(View.VISIBLE, tile.findViewById<View>(R.id.playButtonOverlay).visibility)
        } finally {
            UrlSource.videoApiUrl = StubServer.url
        }
    }

    @Test
    fun aDoubleTapOpensTheCamerasStreamFullScreen() {
        val activity = openVan()

        touch(tile(activity, "Front"), taps = 2)
        settle { activity.findViewById<View>(R.id.fullScreenStreamView)?.isShown == true }
        // The full-screen controller is on top of the backstack, and its title reads camera/unit.
        val screen = activity.router.backstack.last().controller.view!!
        assertEquals("Front/Van 01", screen.findViewById<Toolbar>(R.id.toolbar).title)
        val videoView = screen.findViewById<VideoView>(R.id.videoView)
        settle { uri(videoView) != null }
        assertTrue(uri(videoView), uri(videoView)!!.matches(Regex("${StubServer.url}/v1/streams/1001/\\w+/index\\.m3u8")))
    }

    @Test
    fun leavingTheFullScreenStreamRestartsItInItsTile() {
        val activity = openVan()
        val tile = tile(activity, "Front")
        touch(tile, taps = 2)
        settle { activity.findViewById<View>(R.id.fullScreenStreamView)?.isShown == true }

        activity.onBackPressed()
        // Back from full screen, the tile gets a stream address again but stays LOADING, because
        // no prepared callback is given; the tile order is unchanged.
        settle { uri(tile.findViewById(R.id.videoView)) != null }
        assertEquals(listOf("Front", "Cabin"), tileNames(activity))
        assertEquals(StreamingView.StreamState.LOADING, tile.state)
    }

    @Test
    fun aCameraHiddenInTheCamerasAndMapChoiceStaysHiddenAndTheMiniMapShowsTheUnitAgain() {
        val activity = openVan()
        val map = activity.findViewById<ViewGroup>(R.id.mapContainer)
        // Two texts mean the mini-map shows; its first child is kept so the test can see it
        // replaced later.
        settle { texts(map).size == 2 }
        val oldMap = map.getChildAt(0)
        activity.findViewById<View>(R.id.videoCamButton).performClick()
        settle { activity.findViewById<View>(R.id.checkBoxesLinearLayout)?.isShown == true }
        (shownWithText(activity.findViewById(R.id.checkBoxesLinearLayout), "Cabin") as CheckBox).isChecked = false
        activity.findViewById<View>(R.id.btn_ok).performClick()
        settle { tileNames(activity) == listOf("Front") }
        // The mini-map, set up again, shows the unit's position and address.
        settle { map.getChildAt(0) !== oldMap && texts(map).size == 2 }

        // Back to the list and into the unit again.
        activity.onBackPressed()
        // Back on the unit list, two rows have to show before the Van 01 row is tapped again.
        settle { rows(activity).size == 2 }
        rows(activity).first { texts(it).first() == "Van 01" }.performClick()
        // Re-entering the unit must still show only Front, so the hidden camera stays hidden
        // across visits.
        settle { tileNames(activity).isNotEmpty() }
        assertEquals(listOf("Front"), tileNames(activity))
    }
}
