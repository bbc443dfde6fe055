/*
 * Tests that AddressTextView turns a position into an address served by the local server,
 * including the retry path when the geocoder gives no answer. Before each test, a login runs
 * against the stub server through the Login use case held by the accounts list presenter. After
 * each test, the geocoder URL is reset so a changed URL does not reach the next test.
 */
package com.jalberix.wialon.address

import android.view.View
import com.jalberix.wialon.R
import com.jalberix.wialon.StubServer
import com.jalberix.wialon.data.UrlSource
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventObservable
import com.jalberix.wialon.domain.interactor.auth.Login
import com.jalberix.wialon.presentation.MainActivity
import com.jalberix.wialon.presentation.texts
import com.jalberix.wialon.presentation.support.views.AddressTextView
import com.jalberix.wialon.remote.RemoteTest
import com.jalberix.wialon.reports.held
import com.jalberix.wialon.video.openVideoTab
import com.jalberix.wialon.video.rows
import com.jalberix.wialon.video.settle
import com.jalberix.wialon.video.shownWithText
import com.jalberix.wialon.waitForMain
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The mini-map's address label as BaseMapController makes it: AddressTextView(activity), injected by
 * MainActivity's own ActivityComponent. The label-only tests build the activity without creating it;
 * the last test reaches the label from the app's start.
 */
@RunWith(RobolectricTestRunner::class)
class AddressTextViewTest {

    /**
     * Each test instance gets its own activity. Its component supplies the presenters used for
     * login and for firing events.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).get()

    @Before
    fun logIn() {
        // Both the API and auth URLs point at the stub server before logging in.
        UrlSource.mainApiUrl = StubServer.url
        UrlSource.serverAuthUrl = StubServer.url
        var user: Any? = null
        // A Left result fails the test with its error, and a Right result stores the user.
        activity.component.accountsListPresenter().held<Login>().params(RemoteTest.DEMO_TOKEN).execute { it.either({ throw AssertionError(it) }, { user = it; it }) }
        // Login delivers on the main looper, so the looper is run until the user arrives, for up
        // to 10 seconds.
        waitForMain(10_000) { user != null }
    }

    @After
    fun geocoderBack() {
        // Restores the geocoder URL that the no-answer test changes.
        UrlSource.gGeocodeUrl = ""
    }

    @Test
    fun aPositionShowsTheNearestKnownAddress() {
        val label = AddressTextView(activity)
        label.setPosition(53.9013, 27.5481)
        // Passes once the label shows the address the stub server has for this point.
        waitForMain { label.text.toString() == "Depot, 4 Harbour Road, Northtown" }
    }

    @Test
    fun withoutAnAnswerTheLabelStaysEmptyUntilAddressUpdate() {
        UrlSource.gGeocodeUrl = "${StubServer.url}/no_geocoder"  // the stand-in answers 404 here
        val label = AddressTextView(activity)
        label.setPosition(53.9265, 27.602)
        var retryPending = false
        // Each pass sets retryPending to true, and ifNoSubscription clears it while no
        // ADDRESS_UPDATE subscription exists. The loop therefore ends once the failed lookup has
        // subscribed to retry.
        waitForMain { retryPending = true; label.addressTextViewPresenter.ifNoSubscription(Event.ADDRESS_UPDATE) { retryPending = false }; retryPending }
        assertEquals("", label.text.toString())

        // The geocoder URL is restored before the event fires, so the retry can get an answer.
        UrlSource.gGeocodeUrl = ""
        // Firing ADDRESS_UPDATE through the shared EventObservable makes the label retry its
        // lookup.
        activity.component.reportsPresenter.held<EventObservable>().notify(Event.ADDRESS_UPDATE)
        waitForMain { label.text.toString() == "Central Market, 12 Mill Street, Northtown" }
    }

    @Test
    fun theLiveTabsMiniMapShowsTheUnitsAddress() {
        // Van 01 reports from its depot now, whatever the hour the test runs.
        OkHttpClient().newCall(Request.Builder().url("${StubServer.url}/test/message")
            .post("""{"unit":1001,"lat":53.9012,"lon":27.548,"speed":0}""".toRequestBody("application/json".toMediaType())).build()).execute().close()
        val activity = openVideoTab()
        rows(activity).first { texts(it).first() == "Van 01" }.performClick()
        // Waits until the map container holds a view showing the depot address, and that view is
        // an AddressTextView.
        settle { activity.findViewById<View>(R.id.mapContainer)?.let { shownWithText(it, "Depot, 4 Harbour Road, Northtown") } is AddressTextView }
    }
}
