/*
 * The publishing side of events: implementers receive each Event passed to notify.
 */
package com.jalberix.wialon.domain.event

interface EventObservable {
    fun notify(event: Event)
}
