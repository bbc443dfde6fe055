package com.jalberix.wialon.domain.event

/**
 * Both accessors return the same EventManager, so notified events reach the subscribers.
 */
class EventFactory {
    private val eventManager = EventManager()

    val eventObservable: EventObservable get() = eventManager
    val eventSubscriber: EventSubscriber get() = eventManager
}
