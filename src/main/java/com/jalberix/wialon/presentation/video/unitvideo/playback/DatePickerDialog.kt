/*
 * Shows a date picker for a Calendar, optionally capped at a maximum date, and reports the chosen
 * time in milliseconds to its target controller. The second constructor stores the Calendar and
 * the cap in args, and the first constructor reads them back when the controller is rebuilt from
 * those args. onCreateView binds the picker and copies each picked year, month and day into the
 * shared dateTime. OK then calls dateChanged on the target before popping itself, while dismiss
 * and taps on the window only pop it.
 */
package com.jalberix.wialon.presentation.video.unitvideo.playback

import android.os.Build
import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bluelinelabs.conductor.Controller
import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.support._inflate
import com.jalberix.wialon.presentation.support.gone
import com.jalberix.wialon.presentation.support.setVisible
import kotlinx.android.synthetic.main.controller_date_time_picker.view.*
import java.util.Calendar

/**
 * The bound makes the listener both a Controller, so it can be the target controller, and an
 * OnDateChanged, which is what the OK handler casts the target to.
 */
class DatePickerDialog<T> : Controller where T : Controller, T : DatePickerDialog.OnDateChanged{

    /**
     * Read by onCreateView to pick the visible picker: true shows the date picker and hides the
     * time picker.
     */
    private var isDateMode: Boolean = true
    /**
     * Set by either constructor before onCreateView reads it; the date listener changes it in
     * place and OK sends its timeInMillis.
     */
    private lateinit var dateTime: Calendar

    /**
     * Upper bound in epoch milliseconds for the date picker; null means no bound, and then nothing
     * is written to args.
     */
    private var maxTime: Long? = null

    companion object {

        private const val ARG_DATE_TIME = ".date_time"
        private const val ARG_MAX_TIME = ".max_time"

    }

    /**
     * Used when the controller is recreated from its args. ARG_DATE_TIME must hold the Calendar
     * put there by the other constructor; ARG_MAX_TIME is read back when it was put.
     */
    constructor(args: Bundle) : super(args) {
        dateTime = args.getSerializable(ARG_DATE_TIME) as Calendar
        // getLong returns a primitive with a default, so the containsKey check keeps a missing cap
        // as null rather than 0.
        if (args.containsKey(ARG_MAX_TIME)) maxTime = args.getLong(ARG_MAX_TIME)
    }

    constructor(dateTime: Calendar, maxTime: Long?, listener: T) : super() {
        this.dateTime = dateTime
        this.args.putSerializable(ARG_DATE_TIME, dateTime)
        // The OK handler later finds the listener through targetController.
        this.targetController = listener
        this.maxTime = maxTime
        maxTime?.let { args.putLong(ARG_MAX_TIME, maxTime) }
    }

    override fun onDetach(view: View) {
        super.onDetach(view)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        val view = container._inflate(R.layout.controller_date_time_picker)
        view.switchButton.gone()
        // The cast relies on the T bound; dateTime carries the last picked day with its original
        // hour, minute and zone.
        view.btn_ok.setOnClickListener {
            (targetController as OnDateChanged).dateChanged(dateTime.timeInMillis)
            router.popController(this)
        }
        view.btn_dismiss.setOnClickListener {
            router.popController(this)
        }
        // A tap on the dialog window background closes the dialog without reporting a date.
        view.dialog_window.setOnClickListener {
            router.popController(this)
        }
        maxTime?.let {
            view.datePicker.maxDate = it
        }

        view.tv_title.text = resources!!.getString(R.string.date)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The hour and minute setters are used from API 23 (M) on; older versions use
            // currentHour and currentMinute.
            view.timePicker.hour = dateTime.get(Calendar.HOUR_OF_DAY)
            view.timePicker.minute = dateTime.get(Calendar.MINUTE)
        } else {
            view.timePicker.currentHour = dateTime.get(Calendar.HOUR_OF_DAY)
            view.timePicker.currentMinute = dateTime.get(Calendar.MINUTE)
        }
        view.timePicker.setIs24HourView(DateFormat.is24HourFormat(view.context))

        view.timePicker.setOnTimeChangedListener { timePicker, hourOfDay, minute -> }


        // Shift by the difference between the device time zone and the time zone of dateTime
        val calendar = Calendar.getInstance()
        // The offsets at dateTime include daylight saving. A device at UTC+3 and a UTC dateTime
        // give 10_800_000, so the picker is set three hours earlier.
        val offset = calendar.timeZone.getOffset(dateTime.timeInMillis) - dateTime.timeZone.getOffset(dateTime.timeInMillis)


        // Only the displayed date is shifted; dateTime itself changes only when the user picks a
        // day.
        view.datePicker.date = dateTime.timeInMillis - offset
        // The values are written into dateTime's own fields, so its time of day and zone stay as
        // passed in; month is zero-based as in Calendar.
        view.datePicker.setOnDateChangeListener { _, year, month, dayOfMonth ->
            dateTime.set(Calendar.YEAR, year)
            dateTime.set(Calendar.MONTH, month)
            dateTime.set(Calendar.DAY_OF_MONTH, dayOfMonth)
        }

        // With isDateMode true, as it is initialised, the time picker is hidden and the date
        // picker shown.
        setVisible(!isDateMode, view.timePicker)
        setVisible(isDateMode, view.datePicker)

        return view
    }

    override fun onAttach(view: View) {
        super.onAttach(view)
    }

    interface OnDateChanged {
        fun dateChanged(dateTime: Long)
    }

}
