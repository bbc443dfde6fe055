/*
 * Checks that the activity's dependency graph builds a video list presenter which loads units once
 * a session exists. The API and auth addresses point at StubServer, and the test logs in with a
 * demo token and stores the session locally before the activity is built. A fake view keeps the
 * list passed to onUnitsLoaded, and waitForMain polls until it arrives.
 */
package com.jalberix.wialon.di

import com.jalberix.wialon.App
import com.jalberix.wialon.BuildConfig
import com.jalberix.wialon.StubServer
import com.jalberix.wialon.data.UrlSource
import com.jalberix.wialon.fake
import com.jalberix.wialon.local.di.LocalCreator
import com.jalberix.wialon.presentation.MainActivity
import com.jalberix.wialon.presentation.model.UnitModel
import com.jalberix.wialon.presentation.video.VideoListContract
import com.jalberix.wialon.remote.RemoteTest
import com.jalberix.wialon.remote.di.RemoteCreator
import com.jalberix.wialon.waitForMain
import java.lang.ref.Reference
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ComponentTest {

    @Test
    fun theActivityComponentsVideoListPresenterLoadsTheStandInsVideoUnits() {
        val app = App[RuntimeEnvironment.getApplication()]
        // These are set before the login below, so the login and the presenter's later requests
        // can use StubServer's address.
        UrlSource.mainApiUrl = StubServer.url
        UrlSource.serverAuthUrl = StubServer.url
        val session = RemoteCreator().makeSessionRemote().loginToken(BuildConfig.APPLICATION_ID, 1, RemoteTest.DEMO_TOKEN)
        // The login's session is stored before the activity exists, so it is in place when the
        // presenter is asked to load.
        LocalCreator(app).makeSessionLocal().initSession(session)

        // get() returns the activity instance without taking it through onCreate; only its
        // component is read here.
        val presenter = Robolectric.buildActivity(MainActivity::class.java).get().component.videoPresenter
        var units: List<UnitModel>? = null
        // The fake keeps onUnitsLoaded's first argument and answers showProgressBar with nothing;
        // the cast is unchecked because List's element type is erased.
        @Suppress("UNCHECKED_CAST")
        val view = fake<VideoListContract.ContractView>(
            "onUnitsLoaded" to { args -> units = args[0] as List<UnitModel>; null },
            "showProgressBar" to { _ -> null })
        presenter.attachView(view)
        presenter.loadUnits(false)
        waitForMain { units != null }
        // The presenter holds its view weakly: the test keeps it until the units arrive.
        Reference.reachabilityFence(view)

        // The names are sorted so the check does not depend on the order the units arrive in.
        assertEquals(listOf("Truck 07", "Van 01"), units!!.map { it.name }.sorted())
    }
}
