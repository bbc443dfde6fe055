/*
 * Routes fired Event values through one shared broadcast channel to listeners subscribed to an
 * equal event. The channel opens on the first subscribe and closes when the last subscriber
 * leaves, so events fired with no subscribers are dropped. Each listener runs on the main
 * dispatcher in its own GlobalScope job, kept under a random UUID that unsubscribe uses to cancel
 * it.
 */
package com.jalberix.wialon.domain.event

import java.util.LinkedHashMap
import java.util.UUID
import java.util.logging.Level
import java.util.logging.Logger

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.BroadcastChannel
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.channels.filter

class EventManager() : EventObservable, EventSubscriber {


	/**
	 * Maps each subscription id to its filtered receive channel and consuming job, which
	 * unsubscribe cancels together.
	 */
	private val subscribers = LinkedHashMap<String, Pair<ReceiveChannel<Event>, Job>>()
	/**
	 * Null while nobody is subscribed; a new channel replaces it after each close.
	 */
	private var channel: BroadcastChannel<Event>? = null
	private val log: Logger = Logger.getGlobal()

	override fun notify(event: Event) {
		log.log(Level.INFO, "EventManager: notify event = $event")
		val ch = channel
		if (ch == null || ch.isClosedForSend) {
			log.log(Level.INFO, "EventManager: channel is null or closed")
			return
		}
		GlobalScope.launch {
			// Sent to the channel that was open at notify. If the last subscriber leaves first, that
			// channel is closed and the event is dropped.
			try {
				ch.send(event)
			} catch (e: ClosedSendChannelException) {
				return@launch
			}
			log.log(Level.INFO, "EventManager: send event = $event")
		}
	}

	override fun subscribe(event: Event, listener: () -> Unit): String {
		log.log(Level.INFO, "EventManager: subscribe to event = $event")
		val ch = channel
		if (ch == null || ch.isClosedForSend) {
			log.log(Level.INFO, "EventManager: channel is null or closed. Open channel is needed")
			openChannel()
		}
		val pair = listenChannel(event, listener)
		val id = UUID.randomUUID().toString()
		log.log(Level.INFO, "EventManager: create id = $id")
		subscribers[id] = pair
		return id
	}

	override fun unsubscribe(subscriberId: String) {
		log.log(Level.INFO, "EventManager: start unsubscribe. id = $subscriberId")

		if (!subscribers.contains(subscriberId)) return
		val pair = subscribers.remove(subscriberId)!!
		pair.second.cancel()
		pair.first.cancel()
		// Later notify calls return early until a new subscribe reopens the channel.
		if (subscribers.isEmpty()) closeChannel()
	}

	private fun listenChannel(event: Event, listener: () -> Unit): Pair<ReceiveChannel<Event>, Job> {
		// Relies on subscribe having opened the channel; only events equal to the given one reach
		// the listener.
		val subscription = channel!!.openSubscription()
				.filter(predicate = { (it == event) })
		val job = GlobalScope.launch(Dispatchers.Main) {
			log.log(Level.INFO, "EventManager: start listenChannel")
			subscription.consumeEach { listener.invoke() }
		}
		return Pair(subscription, job)
	}


	private fun openChannel() {
		// With capacity 1, send suspends while an event still waits for a slow subscriber.
		channel = BroadcastChannel(1)
		log.log(Level.INFO, "EventManager: openChannel. channel = $channel")
	}

	private fun closeChannel() {
		channel?.close()
		channel = null
		log.log(Level.INFO, "EventManager: closeChannel. channel = $channel")
	}

}
