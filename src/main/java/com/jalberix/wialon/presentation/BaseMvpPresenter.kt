package com.jalberix.wialon.presentation

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventSubscriber

/**
 * Keeps one subscription per event; all of them end when the view detaches.
 */
open class BaseMvpPresenter<V : MvpView>(private val eventSubscriber: EventSubscriber) : MvpBasePresenter<V>() {

    private val subscriptions = mutableMapOf<Event, String>()
    private var sessionRestoredSubscription: String? = null

    fun subscribe(event: Event, action: () -> Unit) {
        unSubscribe(event)
        subscriptions[event] = eventSubscriber.subscribe(event, action)
    }

    fun unSubscribe(event: Event) {
        subscriptions.remove(event)?.let { eventSubscriber.unsubscribe(it) }
    }

    fun ifNoSubscription(event: Event, action: () -> Unit) {
        if (!subscriptions.containsKey(event)) action()
    }

    /**
     * The session is restored when the connection comes back; the action then reloads the data.
     */
    fun setOnSessionRestored(action: () -> Unit) {
        sessionRestoredSubscription?.let { eventSubscriber.unsubscribe(it) }
        sessionRestoredSubscription = eventSubscriber.subscribe(Event.CONNECTIVITY_RESTORED, action)
    }

    /**
     * Public form of Mosby's protected ifViewAttached, for the callback classes that act for a
     * presenter.
     */
    @JvmName("ifViewAttachedPublic")
    fun ifViewAttached(action: ViewAction<in V>) {
        view?.let { action.run(it) }
    }

    override fun detachView() {
        super.detachView()
        subscriptions.values.forEach { eventSubscriber.unsubscribe(it) }
        subscriptions.clear()
        sessionRestoredSubscription?.let { eventSubscriber.unsubscribe(it) }
        sessionRestoredSubscription = null
    }
}
