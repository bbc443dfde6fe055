/*
 * Screen controller that lets the user pick a camera, a day and a from/to time window for a unit,
 * then asks the presenter to load recorded playback for that window. setServerTime seeds the
 * window to the whole current day in the server's time zone. Date and time pickers opened through
 * the presenter call back into dateChanged and timeChanged, which rewrite intervalFrom, intervalTo
 * and their labels. The request button sends the window, with its end clamped to server time, and
 * the selected camera id; playBackOk or playBackError then restore the button and hide the loader.
 * setFromTime, setToTime and setDate use serverTime and the view with !!, so a server time must
 * already be stored and the view must exist.
 */
package com.jalberix.wialon.presentation.video.unitvideo.playback

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jalberix.wialon.R
import com.jalberix.wialon.domain.entities.ServerTime
import com.jalberix.wialon.domain.entities.VideoTimelineDomain
import com.jalberix.wialon.presentation.BaseViewStateController
import com.jalberix.wialon.presentation.model.UnitModel
import com.jalberix.wialon.presentation.support.TimeUtils
import com.jalberix.wialon.presentation.support.gone
import com.jalberix.wialon.presentation.support.visible
import kotlinx.android.synthetic.main.controller_playback.view.*
import java.util.Calendar

class PlaybackController : BaseViewStateController<PlaybackContract.ContractView,
        PlaybackContract.Presenter, PlaybackState>,
    PlaybackContract.ContractView,
    TimePickerDialog.OnTimeChanged,
    DatePickerDialog.OnDateChanged,
    CameraSelectorController.CameraSelectorUpdateListener {

    companion object {
        /**
         * Put in front of each from/to time label.
         */
        const val TIME_SEPARATOR = "  |  "
    }

    /**
     * Also stored in the args Bundle under "unit", so the Bundle constructor can rebuild the
     * controller after recreation.
     */
    private var unit: UnitModel?
    private var intervalFrom: Long? = null
    /**
     * Start and end of the window in epoch milliseconds; both stay null until setServerTime fills
     * them.
     */
    private var intervalTo: Long? = null
    var clickProcessing: Boolean = false
    /**
     * Null when the unit has no available camera; otherwise set by updateSelectCameraButton or by
     * the camera dialog callback.
     */
    private var selectedId: Int? = null
    var cameraName: String? = null
    private var serverTime: ServerTime? = null
    /**
     * Shared calendar handed to the pickers; setServerTime gives it the server time zone, and each
     * select function loads the bound being edited into it first.
     */
    private var dateAndTime = Calendar.getInstance()
    /**
     * Short date text without the full weekday format, used in the fullscreen title built in
     * playBackOk.
     */
    private var simpleDateString = ""
    var showProgress = true

    constructor(unit: UnitModel?) : super() {
        this.unit = unit
        getArgs().putParcelable("unit", unit)
    }

    /**
     * If the Bundle has no "unit" entry, or the entry is not a UnitModel, the controller starts
     * with a null unit.
     */
    constructor(args: Bundle) : this(args.getParcelable<Parcelable>("unit") as? UnitModel)

    override fun createPresenter(): PlaybackContract.Presenter {
        return getComponent().playbackPresenter
    }

    /**
     * Fills only the bounds that are still null, so a user's chosen window is kept on later calls;
     * for example, a server time of 14:30 gives 00:00:00.000 to 23:59:59.999 of that day.
     */
    override fun setServerTime(time: ServerTime) {
        serverTime = time
        dateAndTime.timeZone = time.timeZone
        if (null == intervalFrom) {
            setFromTime(time.timeInMs, false)
            setDate(time.timeInMs)
        }
        if (null == intervalTo) setToTime(time.timeInMs, false)
    }

    override fun createViewState(): PlaybackState {
        return PlaybackState()
    }

    override fun onNewViewStateInstance() {
        presenter.getServerTime()
    }

    /**
     * Clears both bounds so the next setServerTime resets the window to the server's current day.
     */
    override fun onViewStateInstanceRestored(instanceStateRetained: Boolean) {
        intervalFrom = null
        intervalTo = null
        presenter.getServerTime()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        val view = inflater.inflate(R.layout.controller_playback, container, false)
        view.dateTextView.setOnClickListener { selectDate() }
        view.fromTextView.setOnClickListener { selectIntervalFrom() }
        view.fromTimeTextView.setOnClickListener { selectIntervalFrom() }
        view.toTimeTextView.setOnClickListener { selectIntervalTo() }
        view.toTextView.setOnClickListener { selectIntervalTo() }
        view.requestButton.setOnClickListener {
            enableExecuteButton(false)
            showLoader(true)

            // An end later than the server's current time is replaced by that time; for example,
            // an end of 23:59:59.999 with a server time of 14:30 sends 14:30.
            presenter.loadPlayback(
                unit!!,
                intervalFrom!!,
                if (intervalTo!! <= serverTime!!.timeInMs) intervalTo!! else serverTime!!.timeInMs,
                selectedId!!
            )
        }
        view.cameraView.setOnClickListener {
            // Passes the current selection and this controller, so the chosen camera comes back
            // through onCameraSelectorUpdate.
            presenter.showCameraSelectorDialog(unit!!.videoSettings!!, selectedId!!, this@PlaybackController)
        }
        enableExecuteButton(true)
        // Passing false makes it pick a default camera from the unit's available cameras.
        updateSelectCameraButton(false, view)
        return view
    }

    override fun update(isActive: Boolean) {
        if (activity != null && isActive) {
            // This is true when no camera is available, including a unit without settings or
            // cameras. It shadows the showProgress property.
            val showProgress = unit?.videoSettings?.cameras?.none { it.isAvailable } ?: true
            enableExecuteButton(!showProgress)

            view?.let {
                // The two views are shown inversely: progressFrame appears when no camera is
                // available and progress appears otherwise.
                it.progressFrame.visibility = if (showProgress) View.VISIBLE else View.GONE
                it.progress.visibility = if (!showProgress) View.VISIBLE else View.GONE

                updateSelectCameraButton(false, it)
            }
        }
    }

    override fun onCameraSelectorUpdate(selectedCamId: Int, cameraName: String) {
        selectedId = selectedCamId
        this.cameraName = cameraName
        view?.let { updateSelectCameraButton(true, it) }
    }

    /**
     * After the dialog it only relabels. Otherwise it reconciles the selection with the available
     * cameras: it clears the selection when none are available, falls back to the first camera
     * when the selected id is gone, and refreshes the label when that camera is still there. A
     * null or blank name becomes the cam string plus the id, for example "<cam> 3".
     */
    private fun updateSelectCameraButton(afterSelectDialog: Boolean, view: View) {
        fun label(dialogName: String?) = dialogName.let {
            if (it.isNullOrBlank()) "${activity?.getString(R.string.cam)} ${selectedId.toString()}" else it
        }

        if (afterSelectDialog) {
            view.cameraView?.subtitle = label(cameraName)
            return
        }

        val availableCameras = unit?.videoSettings?.cameras?.filter { it.isAvailable }

        if (availableCameras.isNullOrEmpty()) {
            selectedId = null
            cameraName = null
            view.cameraView?.subtitle = ""
            return
        }

        val current = availableCameras!!
            .firstOrNull { it.id == selectedId }

        if (current == null) {
            selectedId = availableCameras.first().id
            cameraName = availableCameras.first().name
            view.cameraView?.subtitle = label(cameraName)
        } else {
            val newLabel = label(availableCameras.firstOrNull { it.id == selectedId }?.name)

            // The subtitle is only rewritten when the computed label differs from the stored name.
            if (cameraName != newLabel) {
                cameraName = newLabel
                view.cameraView?.subtitle = newLabel
            }
        }
    }

    override fun dateChanged(dateTime: Long) {
        setDate(dateTime)
    }

    /**
     * Moving the start past the end pushes the end to the same instant; for example, a start set
     * to 10:00 with an end of 09:00 makes the end 10:00. An earlier end is not adjusted here,
     * because the to-picker's minTime limits it instead.
     */
    override fun timeChanged(isFrom: Boolean, dateTime: Long) {
        if (isFrom) {
            setFromTime(dateTime, true)
            if (intervalTo != null && intervalTo!! < dateTime) {
                setToTime(dateTime, true)
            }
        } else {
            setToTime(dateTime, true)
        }
    }

    /**
     * All three select functions do nothing until server time has filled the bounds.
     */
    private fun selectDate() {
        if (intervalFrom == null) return
        dateAndTime.timeInMillis = intervalFrom!!
        showDatePicker()
    }

    private fun selectIntervalFrom() {
        if (intervalFrom == null) return
        dateAndTime.timeInMillis = intervalFrom!!
        showTimePicker(true)
    }

    private fun selectIntervalTo() {
        if (intervalTo == null) return
        dateAndTime.timeInMillis = intervalTo!!
        showTimePicker(false)
    }

    /**
     * With isUseTime false, it truncates to midnight in the server zone. The label is formatted in
     * that zone as well.
     */
    fun setFromTime(time: Long, isUseTime: Boolean) {
        val calendar = Calendar.getInstance(serverTime!!.timeZone).apply { timeInMillis = time }
        if (!isUseTime) {
            calendar.apply {
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }
        }
        intervalFrom = calendar.timeInMillis
        view?.fromTimeTextView!!.text = StringBuilder(TIME_SEPARATOR)
            .append(TimeUtils.timeFormat(view?.context!!, intervalFrom!!, serverTime!!.timeZone))
            .toString()
    }

    /**
     * With isUseTime false, it moves to 23:59:59.999 of the same day in the server zone.
     */
    fun setToTime(time: Long, isUseTime: Boolean) {
        val calendar = Calendar.getInstance(serverTime!!.timeZone).apply { timeInMillis = time }
        if (!isUseTime) {
            calendar.apply {
                set(Calendar.HOUR_OF_DAY, 23)
                set(Calendar.MINUTE, 59)
                set(Calendar.SECOND, 59)
                set(Calendar.MILLISECOND, 999)
            }
        }
        intervalTo = calendar.timeInMillis
        view?.toTimeTextView!!.text = StringBuilder(TIME_SEPARATOR)
            .append(TimeUtils.timeFormat(view?.context!!, intervalTo!!, serverTime!!.timeZone))
            .toString()
    }

    /**
     * Moves both bounds to the chosen year and day of year while keeping their time of day in the
     * server zone. For example, a start of 08:00 on day 100 moved to day 120 becomes 08:00 on day
     * 120. The day is read before YEAR is changed, and YEAR is set before DAY_OF_YEAR.
     */
    fun setDate(time: Long) {
        val calendar = Calendar.getInstance(serverTime!!.timeZone).apply { timeInMillis = time }
        simpleDateString = TimeUtils.dayOfWeekDateFormat(view?.context!!, calendar.timeInMillis, serverTime!!.timeZone, false)
        view?.dateTextView!!.text = TimeUtils.dayOfWeekDateFormat(view?.context!!, calendar.timeInMillis, serverTime!!.timeZone)

        if (intervalFrom != null) {
            intervalFrom = Calendar.getInstance(serverTime!!.timeZone).apply {
                timeInMillis = intervalFrom!!
                val newDayOfYear = calendar[Calendar.DAY_OF_YEAR]
                set(Calendar.YEAR, calendar[Calendar.YEAR])
                set(Calendar.DAY_OF_YEAR, newDayOfYear)
            }.timeInMillis
        }

        if (intervalTo != null) {
            intervalTo = Calendar.getInstance(serverTime!!.timeZone).apply {
                timeInMillis = intervalTo!!
                val newDayOfYear = calendar[Calendar.DAY_OF_YEAR]
                set(Calendar.YEAR, calendar[Calendar.YEAR])
                set(Calendar.DAY_OF_YEAR, newDayOfYear)
            }.timeInMillis
        }
    }

    override fun enableExecuteButton(isEnable: Boolean) {
        view?.requestButton?.isEnabled = isEnable
        // A disabled button is drawn at half opacity.
        view?.requestButton?.alpha = if (isEnable) 1f else 0.5f
    }

    override fun showLoader(isNeedToShow: Boolean) {
        if (isNeedToShow) {
            view?.progressFrame?.visible()
        } else {
            view?.progressFrame?.gone()
        }
    }

    override fun playBackError() {
        showLoader(false)
        enableExecuteButton(true)
        // Falls back to an empty message when resources are unavailable.
        showErrorAlert(resources?.getString(R.string.error_playback_load_interval) ?: "")
    }

    override fun playBackOk(videoTimeline: VideoTimelineDomain) {
        showLoader(false)
        enableExecuteButton(true)
        // Title is "cameraName, simpleDateString".
        presenter.showFullscreen(videoTimeline, unit!!.id, selectedId!!, "$cameraName, $simpleDateString")
    }

    private fun showDatePicker() {
        // Offset between the device time zone and the server time zone, daylight saving included
        val timeShift = Calendar.getInstance().timeZone.getOffset(serverTime!!.timeInMs) - serverTime!!.timeZone.getOffset(serverTime!!.timeInMs)
        presenter.showDatePicker(
            calendarInterval = dateAndTime,
            maxTime = (serverTime!!.timeInMs - timeShift),
            dateListener = this
        )
    }

    /**
     * The from-picker has no minimum, and it gets a maximum of the shifted server time only when
     * an end exists. The to-picker gets the shifted start as its minimum and the shifted server
     * time as its maximum, both only when a start exists.
     */
    private fun showTimePicker(isFrom: Boolean) {
        val timeShift = Calendar.getInstance().timeZone.getOffset(serverTime!!.timeInMs) - serverTime!!.timeZone.getOffset(serverTime!!.timeInMs)
        presenter.showTimePicker(
            calendarInterval = dateAndTime,
            isFrom = isFrom,
            minTime = if (isFrom) (null)
            else (if (intervalFrom == null) (null)
            else intervalFrom!! - timeShift),
            maxTime = if (isFrom) (
                if (intervalTo == null) (null)
                else serverTime!!.timeInMs - timeShift
                ) else (if (intervalFrom == null) (null)
            else serverTime!!.timeInMs - timeShift),
            dateChangedListener = this
        )
    }

    /**
     * Asks the presenter to abort an in-flight playback request.
     */
    fun stopRequest() {
        presenter.abortRequest()
    }
}
