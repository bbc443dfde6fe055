/*
 * A Conductor controller that works as a dialog for picking the start or the end of an interval
 * and reports the chosen instant to the controller that opened it. The value-taking constructor
 * keeps its inputs in fields and also writes them to args, so the Bundle constructor can rebuild
 * the same state. In onCreateView, the time and calendar listeners change the dateTime Calendar in
 * place. OK sends its milliseconds through OnTimeChanged, while Dismiss or a tap on the backdrop
 * only pops the dialog.
 */
package com.jalberix.wialon.presentation.video.unitvideo.playback

import android.os.Build
import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CalendarView
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.TimePicker
import com.bluelinelabs.conductor.Controller
import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.support._inflate
import com.jalberix.wialon.presentation.support.gone
import com.jalberix.wialon.presentation.support.setVisible
import java.util.Calendar

/**
 * T must be both a Controller and an OnTimeChanged, so the listener can be stored as
 * targetController and later cast to receive the result.
 */
class TimePickerDialog<T> : Controller where  T : Controller, T : TimePickerDialog.OnTimeChanged {

    private lateinit var dateTime: Calendar

    /**
     * Decides which picker is visible in onCreateView: false shows the TimePicker and hides the
     * CalendarView, and true does the reverse.
     */
    private var isDateMode: Boolean = false

    /**
     * True means the start of the interval. It selects the title and the seconds value written on
     * a time change, and it is passed back in the callback.
     */
    private var isFrom: Boolean = true

    /**
     * Lower and upper bounds in epoch milliseconds, where null means no bound.
     */
    private var minTime: Long? = null

    private var maxTime: Long? = null

    constructor(dateTime: Calendar, isFrom: Boolean, minTime: Long?, maxTime: Long?, listener: T) : super() {
        this.isFrom = isFrom
        this.dateTime = dateTime
        this.minTime = minTime
        this.maxTime = maxTime

        // Mirrors the fields into args so the Bundle constructor can restore them. Null bounds are
        // not written, and that absence is what the restore path reads as null.
        args.putSerializable(ARG_DATE_TIME, dateTime)
        args.putBoolean(ARG_IS_FROM, isFrom)
        minTime?.let { args.putLong(ARG_MIN_TIME, it) }
        maxTime?.let { args.putLong(ARG_MAX_TIME, it) }
        // The OK handler reads this back and casts it to OnTimeChanged to deliver the result.
        targetController = listener
    }

    constructor(args: Bundle) : super(args) {
        dateTime = args.getSerializable(ARG_DATE_TIME) as Calendar
        isFrom = args.getBoolean(ARG_IS_FROM)

        // Uses -1 as the default for a missing key and turns it back into null.
        minTime = args.getLong(ARG_MIN_TIME, -1)
        if (minTime == -1L) {
            minTime = null
        }

        maxTime =  args.getLong(ARG_MAX_TIME, -1)
        if (maxTime == -1L) {
            maxTime = null
        }
    }

    override fun onDetach(view: View) {
        super.onDetach(view)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        val view = container._inflate(R.layout.controller_date_time_picker).also {
            it.findViewById<Button>(R.id.switchButton).gone()
            // Sends isFrom and the current epoch millis of dateTime, then closes the dialog.
            it.findViewById<Button>(R.id.btn_ok).setOnClickListener { (targetController as OnTimeChanged).timeChanged(isFrom, dateTime.timeInMillis); router.popController(this) }
            it.findViewById<Button>(R.id.btn_dismiss).setOnClickListener { router.popController(this) }
            it.findViewById<FrameLayout>(R.id.dialog_window).setOnClickListener { router.popController(this) }
            // These bounds limit only the calendar. The time picker is kept at or after minTime by
            // its listener, and maxTime is not checked there.
            maxTime?.let { maxTime -> it.findViewById<CalendarView>(R.id.datePicker).maxDate = maxTime }
            minTime?.let { minTime -> it.findViewById<CalendarView>(R.id.datePicker).minDate = minTime }

            // The title names the interval end that is being edited.
            it.findViewById<TextView>(R.id.tv_title).text = if (isFrom) this.resources!!.getString(R.string.start_of_interval) else this.resources!!.getString(R.string.end_of_interval)
            // API 23 added hour and minute; older versions use the deprecated currentHour and
            // currentMinute.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                it.findViewById<TimePicker>(R.id.timePicker).hour = dateTime.get(Calendar.HOUR_OF_DAY)
                it.findViewById<TimePicker>(R.id.timePicker).minute = dateTime.get(Calendar.MINUTE)
            } else {
                @Suppress("DEPRECATION")
                it.findViewById<TimePicker>(R.id.timePicker).currentHour = dateTime.get(Calendar.HOUR_OF_DAY)
                @Suppress("DEPRECATION")
                it.findViewById<TimePicker>(R.id.timePicker).currentMinute = dateTime.get(Calendar.MINUTE)
            }
            // Follows the device's 12/24-hour setting.
            it.findViewById<TimePicker>(R.id.timePicker).setIs24HourView(DateFormat.is24HourFormat(it.context))
            it.findViewById<TimePicker>(R.id.timePicker).setOnTimeChangedListener { timePicker, hourOfDay, minute ->
                var needChangeTime = true
                // On the day of the minimum time, a time earlier than it is reset to the minimum
                minTime?.let {
                    val minDate = Calendar.getInstance().apply { timeInMillis = minTime!! }
                    val minDateHoursOfDay = minDate.get(Calendar.HOUR_OF_DAY)
                    val minDateMinute = minDate.get(Calendar.MINUTE)
                    val minDateDayOfMonth = minDate.get(Calendar.DAY_OF_MONTH)
                    // The minimum only applies when minTime falls on the same year, month and day
                    // as dateTime. For example, with minTime at 14:30 that day, picking 14:10 puts
                    // the picker back to 14:30 and leaves dateTime unchanged.
                    if (minDateDayOfMonth == dateTime.get(Calendar.DAY_OF_MONTH) && minDate.get(Calendar.MONTH) == dateTime.get(Calendar.MONTH) && minDate.get(Calendar.YEAR) == dateTime.get(Calendar.YEAR)) {
                        if (hourOfDay < minDateHoursOfDay) {
                            needChangeTime = false
                        } else if (hourOfDay == minDateHoursOfDay) {
                            if (minute < minDateMinute) {
                                needChangeTime = false
                            }
                        }

                        if (!needChangeTime) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                timePicker.findViewById<TimePicker>(R.id.timePicker).hour = minDateHoursOfDay
                                timePicker.findViewById<TimePicker>(R.id.timePicker).minute = minDateMinute
                            } else {
                                @Suppress("DEPRECATION")
                                timePicker.findViewById<TimePicker>(R.id.timePicker).currentHour = minDateHoursOfDay
                                @Suppress("DEPRECATION")
                                timePicker.findViewById<TimePicker>(R.id.timePicker).currentMinute = minDateMinute
                            }
                        }
                    }
                }


                if (needChangeTime) {
                    dateTime.set(Calendar.HOUR_OF_DAY, hourOfDay)
                    dateTime.set(Calendar.MINUTE, minute)
                    // An end time gets second 59 so the whole chosen minute is included, while a
                    // start time gets second 0.
                    dateTime.set(Calendar.SECOND, if (!isFrom) 59 else 0)
                }
            }

            // Shift by the difference between the device and the dateTime offsets so the calendar shows the dateTime's day
            val currentTimeZone = Calendar.getInstance().timeZone
            // Example: device offset +3 h (10,800,000 ms) and dateTime in UTC give a shift of
            // 10,800,000, so the calendar is set 3 h earlier.
            val offset = currentTimeZone.getOffset(dateTime.timeInMillis) - dateTime.timeZone.getOffset(dateTime.timeInMillis)
            it.findViewById<CalendarView>(R.id.datePicker).date = dateTime.timeInMillis - offset
            // Changes only the date fields, so the chosen hour and minute are kept. The month is
            // zero-based, as in Calendar.
            it.findViewById<CalendarView>(R.id.datePicker).setOnDateChangeListener { view, year, month, dayOfMonth ->
                dateTime.set(Calendar.YEAR, year)
                dateTime.set(Calendar.MONTH, month)
                dateTime.set(Calendar.DAY_OF_MONTH, dayOfMonth)
            }

            // Only one picker is visible at a time.
            setVisible(isDateMode.not(), it.findViewById<TimePicker>(R.id.timePicker))
            setVisible(isDateMode, it.findViewById<CalendarView>(R.id.datePicker))
        }

        return view
    }

    override fun onAttach(view: View) {
        super.onAttach(view)
    }

    companion object {

        /**
         * Bundle keys for the values written by the first constructor and read by the second.
         */
        private const val ARG_DATE_TIME = ".date_time"

        private const val ARG_IS_FROM = ".is_from"

        private const val ARG_MIN_TIME = ".min_time"

        private const val ARG_MAX_TIME = ".max_time"

    }

    /**
     * Implemented by the opening controller. dateTime is epoch milliseconds, and isFrom says which
     * end of the interval it belongs to.
     */
    interface OnTimeChanged {
        fun timeChanged(isFrom: Boolean, dateTime: Long)
    }


}
