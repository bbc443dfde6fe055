package com.jalberix.wialon.domain.event

interface EventSubscriber {
    /**
     * Returns the id that unsubscribe takes.
     */
    fun subscribe(event: Event, listener: () -> Unit): String

    fun unsubscribe(subscriberId: String)
}
