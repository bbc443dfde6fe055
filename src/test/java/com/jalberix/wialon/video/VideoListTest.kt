/*
 * Robolectric tests of the Video tab: each test signs in through openVideoTab, which returns once
 * the two unit rows are shown, then taps or types and checks the result. Rows are found by the
 * unit name, which is the first text in each row. Lists, filtering, tabs and button visibility
 * change only after the main looper runs, so each check that follows an action waits in settle
 * until the expected state appears.
 */
package com.jalberix.wialon.video

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.google.android.material.tabs.TabLayout
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.texts
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VideoListTest {

    @Test
    fun theVideoTabListsTheUnitsWithVideoAndTheSearchFiltersThem() {
        val activity = openVideoTab()
        // The names are sorted before the comparison, so this test does not depend on the list's
        // order.
        assertEquals(listOf("Truck 07", "Van 01"), rows(activity).map { texts(it).first() }.sorted())
        // The hint counts the units; a row shows the unit's number of available cameras.
        val search = activity.findViewById<ViewGroup>(R.id.searchView).getChildAt(0) as EditText
        assertEquals("Search among 2 units", search.hint.toString())
        assertEquals(listOf("Van 01", "2"), texts(rows(activity).first { texts(it).first() == "Van 01" }))

        search.setText("van")
        // "van" keeps "Van 01" and drops "Truck 07", so the filter ignores case; it takes effect
        // only after the looper runs, so the test waits for one row instead of asserting right
        // after setText.
        settle { rows(activity).size == 1 }
        assertEquals("Van 01", texts(rows(activity).single()).first())
    }

    @Test
    fun openingAUnitShowsTheTabsItsVideoCommandsAllow() {
        val activity = openVideoTab()
        // Truck 07: live (tcp), playback and timeline (vrt), no download.
        rows(activity).first { texts(it).first() == "Truck 07" }.performClick()
        // The safe call is needed because the TabLayout does not exist until the unit's screen has
        // been built.
        settle { activity.findViewById<TabLayout>(R.id.tabLayout)?.tabCount == 2 }
        val tabs = activity.findViewById<TabLayout>(R.id.tabLayout)
        assertEquals(listOf("Live stream", "Playback"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
    }

    @Test
    fun theToolbarButtonsFollowTheTabAndTheSettingsButtonItsRemoteFlag() {
        val activity = openVideoTab()
        // The flag is set to false before the unit opens, and the next line waits until remote
        // config reports it, so the settings button is expected to stay hidden on every tab.
        Firebase.remoteConfig.setDefaultsAsync(mapOf("is_need_to_show_cameras_visibility_settings" to false))
        settle { !Firebase.remoteConfig.getBoolean("is_need_to_show_cameras_visibility_settings") }
        rows(activity).first { texts(it).first() == "Van 01" }.performClick()
        settle { activity.findViewById<TabLayout>(R.id.tabLayout)?.tabCount == 3 }
        val tabs = activity.findViewById<TabLayout>(R.id.tabLayout)
        // A lambda, so each call reads visibility again; isShown is true only when the view and
        // all its ancestors are visible.
        val shown = { listOf(R.id.videoCamButton, R.id.videoSettingsButton, R.id.deleteFilesButton).filter { activity.findViewById<View>(it).isShown } }
        assertEquals(listOf(R.id.videoCamButton), shown())

        // Tab 2 is the last of Van 01's three tabs; going back to tab 0 afterwards checks that the
        // buttons change on every switch, not just the first.
        tabs.getTabAt(2)!!.select()
        settle { shown() == listOf(R.id.deleteFilesButton) }
        tabs.getTabAt(0)!!.select()
        settle { shown() == listOf(R.id.videoCamButton) }
    }
}
