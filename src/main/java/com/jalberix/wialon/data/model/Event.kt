package com.jalberix.wialon.data.model

/**
 * A unit event loaded from the server, e.g. a trip or an ignition interval; times in seconds.
 */
class Event(
    val type: String,
    val from: Long,
    val to: Long,
    val state: Int? = null
)
