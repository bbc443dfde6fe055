package com.jalberix.wialon.data.utils

import java.util.SimpleTimeZone

/**
 * Server time in seconds with the user's time zone.
 */
class ServerTime(val time: Long, val timeZone: SimpleTimeZone)
