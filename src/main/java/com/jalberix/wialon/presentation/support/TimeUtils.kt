/*
 * Formats times for display in a given time zone, choosing the 12 or 24 hour form from the device
 * setting. formatToYesterdayOrToday builds on the other two helpers to label message times against
 * the server's current day.
 */
package com.jalberix.wialon.presentation.support

import android.content.Context
import android.text.format.DateFormat
import com.jalberix.wialon.domain.entities.ServerTime
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

object TimeUtils {

    fun timeFormat(context: Context, timeMs: Long, tz: TimeZone): String {
        // For example, 14:05 in 24 hour mode, or 2:05 followed by the locale's AM/PM marker
        // otherwise.
        val pattern = if (DateFormat.is24HourFormat(context)) "HH:mm" else "h:mm a"
        return SimpleDateFormat(pattern, Locale.getDefault()).apply { timeZone = tz }.format(timeMs)
    }

    fun dayOfWeekDateFormat(context: Context, timeMs: Long, tz: TimeZone, withDayOfWeek: Boolean = true): String {
        val pattern = if (withDayOfWeek) "EEE, dd.MM.yyyy" else "dd.MM.yyyy"
        return SimpleDateFormat(pattern, Locale.getDefault()).apply { timeZone = tz }.format(timeMs)
    }

    /**
     * time is in seconds like the server time. Today and yesterday (in the server's zone) show the
     * time of day only, with "Yesterday" before it; older times show the date too.
     */
    fun formatToYesterdayOrToday(context: Context, time: Long, serverTime: ServerTime): String {
        val zone = serverTime.timeZone
        // The message time is in seconds and is converted to milliseconds. Both calendars use the
        // server zone, so days split at the server's midnight.
        val day = Calendar.getInstance(zone).apply { timeInMillis = time * 1000 }
        val today = Calendar.getInstance(zone).apply { timeInMillis = serverTime.timeInMs }
        // Takes the day-of-year difference plus 365 per year of difference: the same day gives 0
        // and the previous day gives 1.
        val daysBetween = today.get(Calendar.DAY_OF_YEAR) - day.get(Calendar.DAY_OF_YEAR) +
                365 * (today.get(Calendar.YEAR) - day.get(Calendar.YEAR))
        val timeText = timeFormat(context, time * 1000, zone)
        return when (daysBetween) {
            0 -> timeText
            1 -> "Yesterday $timeText"
            else -> "${dayOfWeekDateFormat(context, time * 1000, zone, false)} $timeText"
        }
    }
}
