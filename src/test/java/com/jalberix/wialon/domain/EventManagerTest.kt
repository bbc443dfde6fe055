package com.jalberix.wialon.domain

import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventFactory
import com.jalberix.wialon.waitForMain
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class EventManagerTest {

    @Test
    fun anEventReachesItsSubscribersAndNotTheUnsubscribed() {
        val factory = EventFactory()
        val received = mutableListOf<String>()
        factory.eventSubscriber.subscribe(Event.UNIT_UPDATE) { received += "unit" }
        factory.eventSubscriber.subscribe(Event.REPORT_READY) { received += "report" }
        val gone = factory.eventSubscriber.subscribe(Event.UNIT_UPDATE) { received += "gone" }
        factory.eventSubscriber.unsubscribe(gone)

        factory.eventObservable.notify(Event.UNIT_UPDATE)
        waitForMain { received.isNotEmpty() }
        Thread.sleep(50)
        ShadowLooper.idleMainLooper()

        assertEquals(listOf("unit"), received)
    }
}
