package com.jalberix.wialon.domain.entities

import java.util.SimpleTimeZone

/**
 * time is in seconds; timeInMs is the same moment in milliseconds.
 */
class ServerTime(val time: Long, val timeZone: SimpleTimeZone) {
    val timeInMs: Long
        get() = time * 1000
}
