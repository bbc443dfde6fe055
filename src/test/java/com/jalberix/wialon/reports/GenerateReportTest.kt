/*
 * Runs GenerateReport as the activity's component builds it, against StubServer. logIn points both
 * API addresses at the stub and performs the demo token login through the Login use case that the
 * accounts-list presenter holds. It waits for the user, then uses held to take GenerateReport and
 * the EventSubscriber out of the reports presenter. Each test calls run with a range in seconds,
 * and run blocks until the use case's callback has delivered an Either.
 */
package com.jalberix.wialon.reports

import com.jalberix.wialon.StubServer
import com.jalberix.wialon.data.UrlSource
import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.entities.reports.ReportResult
import com.jalberix.wialon.domain.entities.reports.Template
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventSubscriber
import com.jalberix.wialon.domain.interactor.auth.Login
import com.jalberix.wialon.domain.interactor.reports.GenerateReport
import com.jalberix.wialon.presentation.MainActivity
import com.jalberix.wialon.remote.RemoteTest
import com.jalberix.wialon.waitForMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A field of the given type that a component-built object holds: how the test reaches the component's own use cases. */
internal inline fun <reified T> Any.held(): T =
    javaClass.declaredFields.first { it.type == T::class.java }.apply { isAccessible = true }.get(this) as T

/** GenerateReport as the ActivityComponent builds it (MainActivity's own), after the demo user's token login. */
@RunWith(RobolectricTestRunner::class)
class GenerateReportTest {

    private lateinit var generateReport: GenerateReport
    private lateinit var events: EventSubscriber
    private val day = 86_400L
    /**
     * Seconds rounded down to a multiple of a day: at 90_000_000 ms, 90_000 s becomes 86_400.
     */
    private val today = System.currentTimeMillis() / 1000 / day * day  // the stand-in's time base

    @Before
    fun logIn() {
        UrlSource.mainApiUrl = StubServer.url
        UrlSource.serverAuthUrl = StubServer.url
        val component = Robolectric.buildActivity(MainActivity::class.java).get().component
        var user: Any? = null
        component.accountsListPresenter().held<Login>().params(RemoteTest.DEMO_TOKEN).execute { it.either({ throw AssertionError(it) }, { user = it; it }) }
        waitForMain(10_000) { user != null }
        // held matches the declared field type exactly and takes the first such field; if no field
        // matches, first throws.
        generateReport = component.reportsPresenter.held()
        events = component.reportsPresenter.held()
    }

    private fun run(from: Long, to: Long): Either<Failure, ReportResult?> {
        var result: Either<Failure, ReportResult?>? = null
        generateReport.params(1001, 3001, "van-01", Template(1, "Trips and parkings"), from, to, "portrait").execute { result = it }
        waitForMain(10_000) { result != null }
        return result!!
    }

    @Test
    fun aDayWithPositionsGivesTheComputedTripsAndReportReady() {
        var ready = 0
        events.subscribe(Event.REPORT_READY) { ready++ }

        var report: ReportResult? = null
        // From the previous day's 0:00 to one second before today's 0:00, which is one whole day:
        // with today = 172_800, the range is 86_400..172_799.
        run(today - day, today - 1).either({ throw AssertionError(it) }, { report = it; Unit })

        // ISO-8859-1 maps every byte to one char, so the binary PDF decodes without loss and its
        // text can be searched.
        val text = String(report!!.pdf, Charsets.ISO_8859_1)
        assertTrue(text.startsWith("%PDF"))
        assertEquals("van-01", report!!.name)
        assertTrue(text, text.contains("(Unit: Van 01)") && text.contains("(Trips: 3)"))
        // \S+ accepts any date part before each time, so the check covers the row's order, times,
        // addresses, duration and figures but not the date.
        assertTrue(text, Regex("""\(1 \| \S+ 06:50:00 \| Depot, 4 Harbour Road, Northtown \| \S+ 07:50:00 \| """ +
            """Central Market, 12 Mill Street, Northtown \| 1:00:00 \| 4.52 \| 73\)""").containsMatchIn(text))
        // The event may arrive after the result, so the count is awaited rather than asserted at
        // once.
        waitForMain { ready == 1 }
    }

    @Test
    fun aDayWithoutPositionsIsNoReport() {
        var failure: Failure? = null
        run(today - 7 * day, today - 6 * day).either({ failure = it; it }, { throw AssertionError("a report without data") })
        assertEquals(Failure.UnknownFailure, failure)
    }
}
