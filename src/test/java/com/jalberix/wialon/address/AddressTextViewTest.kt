package com.jalberix.wialon.address

import com.jalberix.wialon.StubServer
import com.jalberix.wialon.data.UrlSource
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventObservable
import com.jalberix.wialon.domain.interactor.auth.Login
import com.jalberix.wialon.presentation.MainActivity
import com.jalberix.wialon.presentation.support.views.AddressTextView
import com.jalberix.wialon.remote.RemoteTest
import com.jalberix.wialon.reports.held
import com.jalberix.wialon.waitForMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The mini-map's address label as BaseMapController makes it: AddressTextView(activity), injected by
 * MainActivity's own ActivityComponent. MainActivity does not start under Robolectric yet, so the
 * activity is built (attached) but not created.
 */
@RunWith(RobolectricTestRunner::class)
class AddressTextViewTest {

    private val activity = Robolectric.buildActivity(MainActivity::class.java).get()

    @Before
    fun logIn() {
        UrlSource.mainApiUrl = StubServer.url
        UrlSource.serverAuthUrl = StubServer.url
        var user: Any? = null
        activity.component.accountsListPresenter().held<Login>().params(RemoteTest.DEMO_TOKEN).execute { it.either({ throw AssertionError(it) }, { user = it; it }) }
        waitForMain(10_000) { user != null }
    }

    @After
    fun geocoderBack() {
        UrlSource.gGeocodeUrl = ""
    }

    @Test
    fun aPositionShowsTheNearestKnownAddress() {
        val label = AddressTextView(activity)
        label.setPosition(53.9013, 27.5481)
        waitForMain { label.text.toString() == "Depot, 4 Harbour Road, Northtown" }
    }

    @Test
    fun withoutAnAnswerTheLabelStaysEmptyUntilAddressUpdate() {
        UrlSource.gGeocodeUrl = "${StubServer.url}/no_geocoder"  // the stand-in answers 404 here
        val label = AddressTextView(activity)
        label.setPosition(53.9265, 27.602)
        var retryPending = false
        waitForMain { retryPending = true; label.unitViewPresenter.ifNoSubscription(Event.ADDRESS_UPDATE) { retryPending = false }; retryPending }
        assertEquals("", label.text.toString())

        UrlSource.gGeocodeUrl = ""
        activity.component.reportsPresenter.held<EventObservable>().notify(Event.ADDRESS_UPDATE)
        waitForMain { label.text.toString() == "Central Market, 12 Mill Street, Northtown" }
    }
}
