package com.jalberix.wialon.presentation.main.units.history

import com.jalberix.wialon.data.utils.ServerTime

/**
 * One entry of the day strip. offsetFromNow is 0 for today and negative for past days; 1 and 2
 * mark the week and month spans. date is the entry's start.
 */
class Calendar(val offsetFromNow: Int, val date: ServerTime)
