/*
 * Receives the day-strip entry the user tapped, after it has been selected.
 */
package com.jalberix.wialon.presentation.main.units.history

interface OnCalendarItemClickListener {
    fun onItemClick(calendarDate: Calendar)
}
