/*
 * Tests the event hub that EventFactory exposes: handlers subscribe per Event through
 * eventSubscriber, and notify on eventObservable delivers to them asynchronously. Because of that,
 * each test waits on or idles the main looper before it checks. The first test checks that a
 * notify reaches only the current subscribers of that event. The second holds every background
 * thread busy so a notify is still pending when its last subscriber leaves. It then checks that
 * the notify is dropped rather than handed to a subscriber added later, and that no thread throws.
 */
package com.jalberix.wialon.domain

import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventFactory
import com.jalberix.wialon.waitForMain
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
        // subscribe returns a handle, and unsubscribe takes that handle back.
        val gone = factory.eventSubscriber.subscribe(Event.UNIT_UPDATE) { received += "gone" }
        factory.eventSubscriber.unsubscribe(gone)

        factory.eventObservable.notify(Event.UNIT_UPDATE)
        waitForMain { received.isNotEmpty() }
        // After the first delivery, the sleep and the idle let any further deliveries run, so a
        // stray "gone" or a second "unit" would show up in the list.
        Thread.sleep(50)
        ShadowLooper.idleMainLooper()

        assertEquals(listOf("unit"), received)
    }

    @Test
    fun anEventNotifiedJustBeforeTheLastUnsubscribeIsDroppedNotSentToALaterSubscriber() {
        val factory = EventFactory()
        val first = factory.eventSubscriber.subscribe(Event.UNIT_UPDATE) {}
        // The background threads are held busy, so the send comes after the unsubscribe.
        val threads = maxOf(2, Runtime.getRuntime().availableProcessors())
        val busy = CountDownLatch(threads)
        val release = CountDownLatch(1)
        // GlobalScope.launch runs on Dispatchers.Default, which has at least two threads and at
        // most one per CPU, so these launches fill every thread; busy.await returns once all of
        // them have started.
        repeat(threads) { GlobalScope.launch { busy.countDown(); release.await() } }
        busy.await()
        val uncaught = AtomicReference<Throwable>()
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        // Records an exception thrown on any thread while the event is handled; the previous
        // handler is put back before the assertions.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> uncaught.set(e) }
        factory.eventObservable.notify(Event.UNIT_UPDATE)
        factory.eventSubscriber.unsubscribe(first)
        val received = mutableListOf<String>()
        factory.eventSubscriber.subscribe(Event.UNIT_UPDATE) { received += "later" }
        release.countDown()
        // Gives the released threads time to deliver, then runs whatever they posted to the main
        // looper.
        Thread.sleep(200)
        ShadowLooper.idleMainLooper()
        Thread.setDefaultUncaughtExceptionHandler(handler)

        assertEquals(emptyList<String>(), received)
        assertNull(uncaught.get())
    }
}
