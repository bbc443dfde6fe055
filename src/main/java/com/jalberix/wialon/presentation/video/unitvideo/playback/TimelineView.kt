/*
 * Shows recorded video segments on a timeline between a start and an end time in epoch seconds,
 * with a scrubbable seekbar, timed playback and a cut mode for picking a clip. setData must be
 * called first, because most helpers dereference domainData with !!. Seekbar progress is treated
 * as a 0 to 100,000 scale mapped linearly onto fullDurationSec: calcTime turns progress into
 * seconds and getProgressForTime turns seconds into progress. In normal mode, startMoving raises
 * seekBar progress every 42 ms, and the seekbar listener then mirrors it to seekBarBack, moves the
 * time chip and sets currentTimeSec. In cut mode, the segments view is stretched so that its
 * visible width spans 60 seconds and is scrolled under a fixed centre line, and the time is
 * currentTimeSec plus currTimeDelta.
 */
package com.jalberix.wialon.presentation.video.unitvideo.playback

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.util.AttributeSet
import android.view.AbsSavedState
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalberix.wialon.R
import com.jalberix.wialon.domain.entities.VideoTimelineDomain
import com.jalberix.wialon.presentation.support._inflate
import com.jalberix.wialon.presentation.support.absX
import com.jalberix.wialon.presentation.support.dpToPx
import com.jalberix.wialon.presentation.support.gone
import com.jalberix.wialon.presentation.support.invisible
import com.jalberix.wialon.presentation.support.visible
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt
import kotlin.math.roundToLong

class TimelineView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {
    /**
     * Outside cut mode, the segments frame is 24 dp high in landscape and 60 dp otherwise. In cut
     * mode, the back seekbar keeps the 85 dp height and thumb that enableCutMode sets. The backing
     * field is written last, so isLandscape still reads the old value while the layout is being
     * changed.
     */
    var isLandscape: Boolean = false
        set(value) {
            val segmentsFrame = findViewById<ConstraintLayout>(R.id.segmentsFrame)
            val height = if (value && !isCutMode) 24F.dpToPx() else 60F.dpToPx()
            val layoutParams = segmentsFrame.layoutParams
            layoutParams.height = height
            if (isCutMode) {
                seekBarBack.layoutParams.height = 85F.dpToPx()
                seekBarBack.thumb = seekBarBack.resources.getDrawable(R.drawable.vertical_line_85, null)
            } else {
                if (value) {
                    seekBarBack.layoutParams.height = 24F.dpToPx()
                } else {
                    seekBarBack.layoutParams.height = 60F.dpToPx()
                    seekBarBack.thumb = seekBarBack.resources.getDrawable(R.drawable.vertical_line_60, null)
                }
            }
            requestLayout()
            field = value
        }
    /**
     * Both playback loops post their 42 ms ticks here, and stopMoving clears every callback on it
     * at once.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    lateinit var currentTimeView: TextView
    private lateinit var slidingView: SlidingWindowView
    private lateinit var segmentsView: SegmentsView
    internal lateinit var seekBarBack: AppCompatSeekBar
    private lateinit var seekBar: AppCompatSeekBar
    private lateinit var startTime: TextView
    private lateinit var endTime: TextView
    private lateinit var barTimeView: TextView

    /**
     * startTimeSeconds and endTimeSeconds are epoch seconds, because formatTime multiplies by 1000
     * to build a Date.
     */
    internal var startTimeSeconds: Long = 0L
    private var endTimeSeconds: Long = 0L
    /**
     * Set to end minus start by setData. It is the divisor that turns progress, pixels and ticks
     * into seconds throughout the class.
     */
    internal var fullDurationSec: Long = 0L

    /**
     * Holds fractional progress between ticks so that small per-tick increments add up. Rounding
     * seekBar.progress on every tick would lose the fraction.
     */
    internal var floatProgress = 0F

    /**
     * Set to the window start when cut mode is entered and to the left bar time when a left-bar
     * drag begins. It is saved as 0 when null, so it restores as 0 rather than null.
     */
    private var startTimeToSave: Long? = null
    private var durationToSave: Long? = null

    /**
     * These two values bound the 60 second cut window, 30 seconds either side of the current
     * cut-mode time.
     */
    private var cutModeStartTime = 0L
    private var cutModeEndTime = 0L

    private var translation = 0F
    /**
     * Distance between the segments view's x and the raw touch x, recorded on ACTION_DOWN so that
     * the view follows the finger without jumping.
     */
    private var dX = 0F

    var onStartDragListener: (() -> Unit)? = null
    var onStopDragListener: ((timeSec: Long) -> Unit)? = null
    var onTimelineFinishListener: (() -> Unit)? = null
    var onPlaybackStepListener: ((timeSec: Long) -> Unit)? = null

    /**
     * Every assignment reports the new value to onPlaybackStepListener before storing it. This
     * includes setData, restore, stopIfEnd and each seekbar progress change.
     */
    var currentTimeSec: Long = 0L
        set(value) {
            onPlaybackStepListener?.invoke(value)
            field = value
        }

    private var isCutMode = false

    private var domainData: VideoTimelineDomain? = null

    private lateinit var seekbarChangeListener: SeekBar.OnSeekBarChangeListener

    /**
     * Milliseconds to wait after the user releases the seekbar before onStopDragListener is
     * called.
     */
    var debounceFactor = 1_500L
    private var debounceHandler: Handler? = null

    init {
        _inflate(R.layout.view_timeline, true)

        segmentsView = findViewById(R.id.segmentsView)
        seekBarBack = findViewById(R.id.seekBarBack)
        seekBar = findViewById(R.id.seekBar)
        currentTimeView = findViewById(R.id.currentTimeView)
        startTime = findViewById(R.id.startTime)
        endTime = findViewById(R.id.endTime)
        slidingView = findViewById(R.id.slidingView)
        barTimeView = findViewById(R.id.barTimeView)

        // Consumes every touch on the back seekbar, so it only mirrors seekBar and cannot be
        // dragged on its own.
        seekBarBack.setOnTouchListener { _, _ -> true }
        setSlidingListener()

        seekbarChangeListener = object : SeekBar.OnSeekBarChangeListener {
            // Runs for user drags and for programmatic progress changes alike, so the playback
            // loop in startMoving updates the chip and time through this callback. On API 24 and
            // later, the mirror is set without animation.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                    seekBarBack.setProgress(progress, false)
                else
                    seekBarBack.progress = progress
                moveCurrentTimeChip(progress)
                currentTimeSec = calcTime(progress.toLong())
                currentTimeView.text = formatTime(currentTimeSec)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                onStartDragListener?.invoke()
                // stopMoving also cancels a debounced report still pending from an earlier
                // release, so only the latest release reaches onStopDragListener.
                stopMoving()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // The fraction is truncated here, while calcTime rounds. For example, progress
                // 50,000 over 600 seconds gives 300 seconds past the start.
                val calcTime = (seekBar!!.progress.toFloat() / 100_000 * fullDurationSec).toLong()
                val timeSec = calcTime + startTimeSeconds
                floatProgress = seekBar.progress.toFloat()
                debounceHandler = Handler(Looper.getMainLooper())
                debounceHandler?.postDelayed({
                    onStopDragListener?.invoke(timeSec)
                }, debounceFactor)
            }
        }

        seekBar.setOnSeekBarChangeListener(seekbarChangeListener)
    }

    override fun onSaveInstanceState(): Parcelable {
        // Playback is stopped first so that no tick changes the fields after they have been
        // written.
        stopMoving()
        val bundle = Bundle()
        bundle.putParcelable("timelineState", super.onSaveInstanceState())
        bundle.putLong("startTimeToSave", startTimeToSave ?: 0L)
        bundle.putLong("currentTimeSec", currentTimeSec)
        bundle.putLong("durationToSave", durationToSave ?: 0L)
        bundle.putLong("startTimeSeconds", startTimeSeconds)
        bundle.putLong("endTimeSeconds", endTimeSeconds)
        bundle.putLong("cutModeStartTime", cutModeStartTime)
        bundle.putLong("cutModeEndTime", cutModeEndTime)
        bundle.putFloat("currTimeDelta", currTimeDelta)
        bundle.putFloat("translation", translation)
        bundle.putFloat("floatProgress", floatProgress)
        bundle.putBoolean("isCutMode", isCutMode)
        bundle.putLong("fullDurationSec", fullDurationSec)
        bundle.putFloat("leftBarValue", leftBarValue)
        bundle.putFloat("rightBarValue", rightBarValue)
        bundle.putFloat("dX", dX)
        return bundle
    }

    /**
     * domainData is not saved. The delayed block re-enters cut mode through enableCutMode, which
     * dereferences domainData, so setData must have been called again before that block runs.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is Bundle) {
            startTimeToSave = state.getLong("startTimeToSave")
            durationToSave = state.getLong("durationToSave")
            currentTimeSec = state.getLong("currentTimeSec")
            startTimeSeconds = state.getLong("startTimeSeconds")
            endTimeSeconds = state.getLong("endTimeSeconds")
            cutModeStartTime = state.getLong("cutModeStartTime")
            cutModeEndTime = state.getLong("cutModeEndTime")
            currTimeDelta = state.getFloat("currTimeDelta")
            translation = state.getFloat("translation")
            floatProgress = state.getFloat("floatProgress")
            fullDurationSec = state.getLong("fullDurationSec")
            leftBarValue = state.getFloat("leftBarValue")
            rightBarValue = state.getFloat("rightBarValue")
            dX = state.getFloat("dX")
            isCutMode = state.getBoolean("isCutMode")
            // Views are restored after layout, so the positions are applied with a short delay
            Handler(Looper.getMainLooper()).postDelayed({
                setProgressToSeekbarsQuietly(floatProgress.roundToInt())
                moveCurrentTimeChip(floatProgress.roundToInt())
                if (isCutMode) {
                    enableCutMode()
                }
            }, 100)
            super.onRestoreInstanceState(state.getParcelable<AbsSavedState>("timelineState"))
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    fun stopMoving() {
        // With a null token, every pending tick on mainHandler is removed. The restore block,
        // which uses its own Handler, is not affected.
        mainHandler.removeCallbacksAndMessages(null)
        debounceHandler?.removeCallbacksAndMessages(null)
        debounceHandler = null
    }

    /**
     * Moves the seekbar, chip and time label to the given progress and returns that position in
     * seconds. The returned value truncates while currentTimeSec rounds: progress 25 over 3600
     * seconds is 0.9 seconds, so it returns the start time while currentTimeSec is one second
     * later.
     */
    fun jumpToAndGetTime(progress: Int): Long {
        stopMoving()
        seekBar.progress = progress
        floatProgress = seekBar.progress.toFloat()
        moveCurrentTimeChip(progress)
        currentTimeSec = calcTime(progress.toLong())
        currentTimeView.text = formatTime(currentTimeSec)
        val calcTime = (seekBar.progress.toFloat() / 100_000 * fullDurationSec).toLong()
        val timeSec = calcTime + startTimeSeconds
        return timeSec
    }

    /**
     * Clamps to 0 and 100,000, then maps linearly. With start 1000, end 1600 and time 1300, base
     * is about 166.67 and the result is 50,000. If start equals end, every time falls into one of
     * the first two branches, so the division never sees zero.
     */
    private fun getProgressForTime(currentTimeSec: Long): Float {
        return when {
            currentTimeSec <= domainData!!.startTime -> 0F
            currentTimeSec >= domainData!!.endTime -> 100_000F
            else -> {
                val base = 100_000F / (domainData!!.endTime - domainData!!.startTime)
                (base * (currentTimeSec - domainData!!.startTime))
            }
        }
    }

    /**
     * Returns the earliest segment start after the given time. If there is none and the time is
     * past the last segment's end, it returns the timeline end, which drives progress to 100,000
     * and finishes playback. Otherwise it returns null. The segment list must not be empty, or the
     * !! on maxByOrNull throws. For segments 10 to 20 and 40 to 50, time 25 gives 40 and time 55
     * gives the timeline end.
     */
    private fun getNextStartTimeToJump(currentTimeSec: Long): Long? {
        domainData!!.timelineSegments.sortedBy { it.startTime }.forEach {
            if (currentTimeSec < it.startTime)
                return it.startTime
        }
        val lastItem = domainData!!.timelineSegments.maxByOrNull { it.endTime }!!
        return if (currentTimeSec > lastItem.endTime)
            domainData!!.endTime
        else
            null
    }

    /**
     * Segment bounds are inclusive, and an empty segment list counts every time as a gap.
     */
    private fun isOnEmpty(currentTimeSec: Long): Boolean {
        var result = true
        (domainData!!.timelineSegments).forEach {
            val fillStartTime = it.startTime
            val fillEndTime = it.endTime
            if (fillStartTime <= currentTimeSec && fillEndTime >= currentTimeSec) {
                result = false
            }
        }
        return result
    }

    /**
     * Resets the current time to the start and draws the segments across the full width. Seekbar
     * progress and floatProgress are left as they are.
     */
    fun setData(domainData: VideoTimelineDomain) {
        this.domainData = domainData

        startTimeSeconds = domainData.startTime
        endTimeSeconds = domainData.endTime
        currentTimeSec = startTimeSeconds
        fullDurationSec = endTimeSeconds - startTimeSeconds

        startTime.text = formatTime(startTimeSeconds)
        endTime.text = formatTime(endTimeSeconds)
        currentTimeView.text = formatTime(startTimeSeconds)
        segmentsView.drawSegments(domainData.timelineSegments.map { Pair(it.startTime, it.endTime) }, domainData.startTime, domainData.endTime)
    }

    fun getCurrentProgress() = seekBar.progress

    fun startMoving() {
        // Playback advances in 42 ms steps
        val progressPerDelay = 100_000 / (fullDurationSec / 0.042F)
        if (!isCutMode) {
            mainHandler.post(object : Runnable {
                override fun run() {
                    // currentTimeSec is what onProgressChanged set from the last tick. If it lies
                    // in a gap, progress jumps to the next segment start before the step is added.
                    if (isOnEmpty(currentTimeSec)) {
                        val next = getNextStartTimeToJump(currentTimeSec)
                        if (next != null)
                            floatProgress = getProgressForTime(next)
                    }
                    floatProgress += progressPerDelay
                    // Setting progress fires onProgressChanged, which mirrors the back seekbar,
                    // moves the chip and updates currentTimeSec for the next tick.
                    seekBar.progress = floatProgress.roundToInt()
                    if (floatProgress >= 100_000) {
                        stopIfEnd()
                    } else {
                        mainHandler.postDelayed(this, 42)
                    }
                }
            })
        } else {
            mainHandler.post(object : Runnable {
                override fun run() {
                    // In cut mode, time advances by accumulating 0.042 seconds in currTimeDelta,
                    // while currentTimeSec stays as the base.
                    currTimeDelta += 0.042F
                    setCurrentTimeAndStartEnd()
                    moveSegment()
                    val calcCurrentTimeSec = currTimeDelta.roundToLong() + currentTimeSec
                    if (isOnEmpty(calcCurrentTimeSec)) {
                        val jumpStartTime = getNextStartTimeToJump(calcCurrentTimeSec)
                        if (jumpStartTime != null) {
                            // Centres the next segment start in the frame: the offset in pixels on
                            // the stretched view, negated, plus half the frame width less its 32
                            // dp padding. The base time then moves to that start and the delta is
                            // cleared.
                            val scaleFactor = segmentsView.width / fullDurationSec.toFloat()
                            val secondsOffset = jumpStartTime - startTimeSeconds
                            translation = -(scaleFactor * secondsOffset)
                            translation += ((segmentsView.parent as ConstraintLayout).width - 32F.dpToPx()) / 2
                            segmentsView.findViewById<SegmentsView>(R.id.segmentsView).animate().translationX(
                                translation
                            ).setDuration(300).start()
                            currentTimeSec = jumpStartTime
                            currTimeDelta = 0F
                        }
                    }
                    // The position follows the playback time, so reaching the timeline end finishes.
                    floatProgress = getProgressForTime(currentTimeSec + currTimeDelta.roundToLong())
                    if (floatProgress >= 100_000) {
                        stopIfEnd()
                    } else {
                        mainHandler.postDelayed(this, 42)
                    }
                }
            })
        }
    }

    /**
     * Seconds added to currentTimeSec in cut mode, by playback ticks and by dragging. The shown
     * time is the base plus this value, rounded.
     */
    private var currTimeDelta: Float = 0F

    /**
     * The finish listener is told before everything returns to the timeline start. Assigning
     * currentTimeSec also reports the start time through onPlaybackStepListener.
     */
    fun stopIfEnd() {
        stopMoving()
        onTimelineFinishListener?.invoke()
        setProgressToSeekbarsQuietly(0)
        currentTimeSec = startTimeSeconds
        currTimeDelta = 0F
        currentTimeView.text = formatTime(startTimeSeconds)
        moveCurrentTimeChip(0)
        floatProgress = 0F
    }

    fun moveSegment() {
        // This is pixels per 42 ms tick. For example, 6000 px over 600 s gives about 0.42 px per
        // tick.
        val pxPerTick = segmentsView.width / (fullDurationSec / 0.042F)
        // Subtracting scrolls the stretched segments left, so later times slide under the fixed
        // centre line.
        translation = segmentsView.translationX - pxPerTick
        segmentsView.findViewById<SegmentsView>(R.id.segmentsView).translationX = translation
    }

    /**
     * Reports and shows the cut-mode time and rebuilds the 60 second window around it. For
     * example, 12:00:00 gives a window from 11:59:30 to 12:00:30.
     */
    private fun setCurrentTimeAndStartEnd() {
        val calcCurrentTimeSec = currentTimeSec + currTimeDelta.roundToLong()
        onPlaybackStepListener?.invoke(calcCurrentTimeSec)
        currentTimeView.text = formatTime(calcCurrentTimeSec)
        cutModeStartTime = calcCurrentTimeSec - 30
        startTime.text = formatTime(cutModeStartTime)
        cutModeEndTime = calcCurrentTimeSec + 30
        endTime.text = formatTime(cutModeEndTime)
    }

    fun enableCutMode() {
        // The order matters. The jump moves seekBar progress, and its listener updates
        // currentTimeSec, so the window is computed from a time inside a segment. Playback stops
        // only afterwards.
        jumpToNextIntervalIfNeeded()
        setCurrentTimeAndStartEnd()
        stopMoving()
        isCutMode = true
        startTimeToSave = cutModeStartTime
        findViewById<AppCompatTextView>(R.id.selectedDurationTextView).visibility = View.VISIBLE
        updateDurationTextView()
        seekBar.invisible()
        slidingView.visible()

        with(seekBarBack) {
            progress = 50_000
            layoutParams.height = 85F.dpToPx()
            thumb = resources.getDrawable(R.drawable.vertical_line_85, null)
        }
        moveCurrentTimeChip(seekBarBack.progress)

        with(segmentsView) {
            // Stretches the view so that its on-screen width covers 60 seconds. A 300 px view over
            // 600 seconds becomes 3000 px, which is 5 px per second.
            layoutParams.width = (width.times(fullDurationSec.toFloat() / 60)).toInt()
            drawSegments(domainData!!.timelineSegments.map { Pair(it.startTime, it.endTime) }, domainData!!.startTime, domainData!!.endTime)
            requestLayout()
            // Runs after the new width is laid out, then shifts the view so that the current time
            // sits under the middle of the back seekbar.
            this@TimelineView.post {
                val scaleFactor = segmentsView.width / fullDurationSec.toFloat()
                val secondsOffset = currentTimeSec - startTimeSeconds
                val baseStartOffset = scaleFactor * secondsOffset
                segmentsView.translationX = -baseStartOffset + seekBarBack.width / 2
            }
        }
        requestLayout()

        segmentsView.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        stopMoving()
                        dX = v.x - event.rawX
                    }
                    MotionEvent.ACTION_UP -> {
                        // Reports the dragged time right away, without the seekbar's debounce.
                        onStopDragListener?.invoke(currentTimeSec + currTimeDelta.roundToLong())
                    }
                    MotionEvent.ACTION_MOVE -> {
                        val segmentsFrame = findViewById<ConstraintLayout>(R.id.segmentsFrame)
                        val parentWidth = (segmentsFrame.width - 32F.dpToPx()).toFloat()
                        // The right limit, half the width, puts the timeline start at the centre.
                        // The left limit lets the end go 30 seconds' worth of pixels past the
                        // frame's right edge.
                        val leftLimitWithMargin = (parentWidth - v.width - v.width / fullDurationSec.toFloat() * 30)
                        val minLeftLimit = leftLimitWithMargin.coerceAtMost(0F)
                        val calcNewX = event.rawX + dX
                        val newX = calcNewX.coerceIn(minLeftLimit, parentWidth / 2)
                        val translation = newX - segmentsView.translationX
                        // Converts pixel movement to seconds. At 3000 px for 600 seconds, a 50 px
                        // drag to the right subtracts 10 seconds, because moving right goes back
                        // in time.
                        val scaleFactor = fullDurationSec.toFloat() / v.width
                        val secondsOffset = translation * scaleFactor
                        currTimeDelta += -secondsOffset
                        setCurrentTimeAndStartEnd()
                        segmentsView.translationX = newX
                    }
                }
                return true
            }
        })
    }

    /**
     * Unlike getNextStartTimeToJump, a time past every segment goes back to the last segment's end
     * rather than the timeline end. Setting seekBar.progress updates currentTimeSec through the
     * seekbar listener.
     */
    private fun jumpToNextIntervalIfNeeded() {
        if (isOnEmpty(currentTimeSec)) {
            val nextJump = domainData!!.timelineSegments.sortedBy { it.startTime }.firstOrNull { currentTimeSec < it.startTime }?.startTime
            val lastSegment = domainData!!.timelineSegments.maxByOrNull { it.endTime }!!
            val lastSegmentEnd = if (currentTimeSec > lastSegment.endTime)
                lastSegment.endTime
            else
                null
            val jumpTo = lastSegmentEnd ?: nextJump
            if (jumpTo != null) {
                floatProgress = getProgressForTime(jumpTo)
                seekBar.progress = floatProgress.roundToInt()
            }
        }
    }

    /**
     * Resets the selection to the full window, 0 to 1, and restores the seekbars from
     * floatProgress, truncated with toInt. It gives the segments view back its full width with no
     * offset, and replaces the drag handler with one that consumes touches.
     */
    fun disableCutMode() {
        stopMoving()
        isCutMode = false
        startTimeToSave = null
        durationToSave = null
        currTimeDelta = 0F
        leftBarValue = 0F
        rightBarValue = 1F

        startTime.text = formatTime(startTimeSeconds)
        endTime.text = formatTime(endTimeSeconds)
        setProgressToSeekbarsQuietly(floatProgress.toInt())
        moveCurrentTimeChip(floatProgress.toInt())
        seekBar.visible()
        with(seekBarBack) {
            layoutParams.height = 60F.dpToPx()
            thumb = resources.getDrawable(R.drawable.vertical_line_60, null)
        }
        slidingView.gone()
        slidingView.reset()

        with(segmentsView) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            drawSegments(domainData!!.timelineSegments.map { Pair(it.startTime, it.endTime) }, domainData!!.startTime, domainData!!.endTime)
            requestLayout()
            translationX = 0F
            setOnTouchListener { _, _ -> true }
        }

        currentTimeView.visible()
        currentTimeView.text = formatTime(currentTimeSec)
        findViewById<AppCompatTextView>(R.id.selectedDurationTextView).visibility = View.GONE
    }

    /**
     * The listener is detached so that onProgressChanged does not fire, which would otherwise
     * change currentTimeSec and call onPlaybackStepListener. The back seekbar is set directly
     * because mirroring is skipped.
     */
    private fun setProgressToSeekbarsQuietly(prog: Int) {
        seekBarBack.progress = prog
        seekBar.apply {
            setOnSeekBarChangeListener(null)
            progress = prog
            setOnSeekBarChangeListener(seekbarChangeListener)
        }
    }

    /**
     * The selection is taken from bar fractions of the 60 second window. With window start 1000,
     * left 0.25 and right 0.75, start is 1015.0, end is 1045 and the duration is 30. The event
     * time keeps the fractional delta.
     */
    fun saveInterval(callback: (eventTimeSec: Double, startSec: Double, durationSec: Int) -> Unit) {
        val eventTimeSec = currentTimeSec + currTimeDelta.toDouble()
        val selectionStartSec = cutModeStartTime.toDouble() + (60 * leftBarValue)
        val selectionEndSec = ((cutModeStartTime + (60 * rightBarValue).roundToLong()).toDouble())
        val durSec = selectionEndSec - selectionStartSec
        callback(eventTimeSec, selectionStartSec, durSec.roundToInt())
    }

    private fun calcSliderTime(sliderPercentage: Float): Long {
        // Maps a bar fraction into the window. For example, 0.5 gives the window start plus 30
        // seconds.
        return (cutModeStartTime + ((cutModeEndTime - cutModeStartTime) * sliderPercentage).roundToLong())
    }

    /**
     * rightBarValue and leftBarValue are fractions from 0 to 1 of the cut window. The defaults
     * select all of it.
     */
    private var rightBarValue = 1F

    private var leftBarValue = 0F

    private fun setSlidingListener() {
        slidingView.reset()
        slidingView.setListener(object : SlidingWindowView.Listener {
            // leftOrRightBar is 0 for the left bar. A left drag also records its time in
            // startTimeToSave.
            override fun onDragRangeBarStart(leftOrRightBar: Int, left: Float, right: Float) {
                barTimeView.apply {
                    alpha = 0F
                    visibility = View.VISIBLE
                    if (leftOrRightBar == 0) {
                        startTimeToSave = calcSliderTime(left)
                        text = formatTime(startTimeToSave!!)
                    } else {
                        val currTime = calcSliderTime(right)
                        text = formatTime(currTime)
                    }
                    animate().alpha(1F).setDuration(500).start()
                }
            }

            override fun onDragRangeBar(leftOrRightBar: Int, left: Float, right: Float): Boolean {
                leftBarValue = left
                rightBarValue = right

                val barValue = if (leftOrRightBar == 0) left else right

                // barX is the frame's absolute x plus the bar fraction of the frame width. The
                // chip is centred there when it fits, pinned to the frame's left edge when it
                // would overflow left, and otherwise right-aligned to the frame width plus
                // padding.
                val frameWidth = findViewById<ConstraintLayout>(R.id.segmentsFrame).width
                val frameX = findViewById<ConstraintLayout>(R.id.segmentsFrame).absX().toFloat()
                val barX = frameX + findViewById<ConstraintLayout>(
                    R.id.segmentsFrame
                ).width.toFloat() * (barValue * 100_000) / 100_000
                val halfChip = barTimeView.width.toFloat() / 2
                val leftTimedateX = barX - halfChip
                barTimeView.x = when {
                    leftTimedateX >= frameX && barX + halfChip <= paddingStart + frameWidth -> leftTimedateX
                    leftTimedateX < frameX -> frameX
                    else -> frameWidth + paddingStart - barTimeView.width.toFloat()
                }

                with(barTimeView) {
                    text = formatTime(calcSliderTime(barValue))
                }

                updateDurationTextView()
                return true
            }

            override fun onDragRangeBarEnd(leftOrRightBar: Int, left: Float, right: Float) {
                barTimeView.apply {
                    alpha = 1F
                    // Hides the chip only once the 500 ms fade has finished.
                    animate().alpha(0F).setDuration(500).withEndAction {
                        findViewById<TextView>(R.id.barTimeView).visibility = View.GONE
                    }.start()
                }
            }
        })
    }

    private fun updateDurationTextView() {
        // Uses the same formula as saveInterval, so the label matches the duration that is
        // reported.
        val selectionStartSec = cutModeStartTime.toDouble() + (60 * leftBarValue)
        val selectionEndSec = ((cutModeStartTime + (60 * rightBarValue).roundToLong()).toDouble())
        val durSec = selectionEndSec - selectionStartSec
        findViewById<AppCompatTextView>(R.id.selectedDurationTextView).text =
            "${context.getString(R.string.duration)} ${context.getString(R.string.seconds, durSec.roundToInt().toString())}"
    }

    internal fun calcTime(progress: Long): Long {
        // With start 1000, duration 600 and progress 25,000, this returns 1150.
        return startTimeSeconds + (fullDurationSec.toFloat() / 100_000 * progress).roundToLong()
    }

    /**
     * Builds a new formatter on every call and uses the timeline's time zone when there is one,
     * otherwise the default zone. Only the clock time is shown, so spans longer than a day repeat
     * times.
     */
    internal fun formatTime(time: Long): String {
        val timeFormat = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
        domainData?.timeZone?.let { timeFormat.timeZone = it }
        return timeFormat.format(Date(time * 1000))
    }

    internal fun moveCurrentTimeChip(progress: Int) {
        val barWidth = seekBarBack.width
        val offset = paddingStart / 1F
        // Integer arithmetic. With an 800 px bar and progress 50,000, the centre is 400 px past
        // the bar's absolute x. The chip is then kept within the bar's width plus the paddings,
        // and clamped at either end.
        val chipCenterX = (seekBarBack.absX() + seekBarBack.width * progress / 100_000).toFloat()
        val halfChip = currentTimeView.width / 2F
        val timedateX = chipCenterX - halfChip
        currentTimeView.x = when {
            timedateX >= offset && chipCenterX + halfChip <= barWidth + paddingStart + findViewById<ConstraintLayout>(R.id.segmentsFrame).paddingStart * 2 -> timedateX
            timedateX < offset -> offset
            else -> barWidth.plus(paddingStart) + findViewById<ConstraintLayout>(R.id.segmentsFrame).paddingStart * 2F - currentTimeView.width.toFloat()
        }
    }
}
