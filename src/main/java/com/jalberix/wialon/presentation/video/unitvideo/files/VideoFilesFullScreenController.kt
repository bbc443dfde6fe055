/*
 * Plays one recorded video file full screen, with a timeline under it and a small draggable map of
 * the unit over it. The constructor stores the map flag and both models in args. onCreateView
 * wires the play and pause icons, the timeline callbacks and the tap-to-hide handler. Then
 * onNewViewStateInstance or onRestoreViewState builds the map and loads the file URL, and the
 * prepared callback decides whether to seek and whether to start. Timeline times use the same
 * seconds scale as eventTime, and the VideoView position is (time - eventTime) * 1000
 * milliseconds.
 */
package com.jalberix.wialon.presentation.video.unitvideo.files

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.content.res.Resources
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.VideoView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.bluelinelabs.conductor.RouterTransaction
import com.google.android.material.appbar.AppBarLayout
import com.jalberix.wialon.R
import com.jalberix.wialon.domain.entities.TimelineSegmentDomain
import com.jalberix.wialon.domain.entities.VideoTimelineDomain
import com.jalberix.wialon.presentation.BaseViewStateController
import com.jalberix.wialon.presentation.map.base.BaseMapController
import com.jalberix.wialon.presentation.map.base.OnMapReadyListener
import com.jalberix.wialon.presentation.model.UnitModel
import com.jalberix.wialon.presentation.model.VideoFilesModel
import com.jalberix.wialon.presentation.support._inflate
import com.jalberix.wialon.presentation.support.animateIn
import com.jalberix.wialon.presentation.support.animateOut
import com.jalberix.wialon.presentation.support.dpToPx
import com.jalberix.wialon.presentation.support.fitVideoCenterInside
import com.jalberix.wialon.presentation.support.getDimenPx
import com.jalberix.wialon.presentation.support.hideStatusBars
import com.jalberix.wialon.presentation.support.hideSystemBars
import com.jalberix.wialon.presentation.support.invisible
import com.jalberix.wialon.presentation.support.setVisible
import com.jalberix.wialon.presentation.support.showSystemUI
import com.jalberix.wialon.presentation.support.visible
import com.jalberix.wialon.presentation.video.unitvideo.playback.TimelineView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class VideoFilesFullScreenController :
    BaseViewStateController<VideoFilesFullScreenContract.ContractView, VideoFilesFullScreenContract.Presenter, VideoFilesFullScreenState>,
    VideoFilesFullScreenContract.ContractView, OnMapReadyListener {

    /**
     * Keys are split between two Bundles: the paused flag, start time, event time and progress go
     * into args, while the app bar flag goes into the saved view state. KEY_SHOW_MAP is written to
     * both.
     */
    companion object {
        const val KEY_SHOW_MAP = "KEY_SHOW_MAP"
        const val KEY_VIDEO_FILES_MODEL = "KEY_VIDEO_FILES_MODEL"
        const val KEY_UNIT_MODEL = "KEY_UNIT_MODEL"
        const val KEY_IS_PAUSED = "KEY_IS_STOPPED"
        const val KEY_TIME_TO_START = "KEY_TIME_TO_START"
        const val KEY_APP_BAR_VISIBLE = "KEY_APP_BAR_VISIBLE"
        const val KEY_EVENT_TIME = "KEY_EVENT_TIME"
        const val KEY_CURRENT_PROGRESS = "KEY_CURRENT_PROGRESS"
        /**
         * Duration of the bar fades, the vertical map moves that follow them, and the corner snap
         * after a drag.
         */
        const val ANIMATION_DURATION_MILLIS = 300L
        /**
         * Duration of the map fade when the map icon or the close button is used.
         */
        const val TOGGLE_MAP_ANIMATION_DURATION_MILLIS = 150L
    }

    /**
     * Holds the first UnitModel that arrives with a position. Later updates only copy their
     * position into it.
     */
    private var unit: UnitModel? = null
    /**
     * Stays null until the delayed initMapController runs, so onMapReady and onUpdateUnit do
     * nothing before then.
     */
    private var unitMapController: BaseMapController? = null
    /**
     * Flipped by toggleMap, read by hideMapIfNeeded, and saved so the map's hidden state survives
     * a view rebuild.
     */
    private var showMap = true

    /**
     * Mirrors the last togglePlayButton call. The timeline's stop-drag callback restarts the
     * timeline only while this is false.
     */
    private var isPaused = false

    /**
     * When true, map drags and corner snaps leave room for the footer at the top and for the
     * timeline plus footer at the bottom.
     */
    private var isControlsVisible = true

    /**
     * Offset from the finger's raw position to the clicker's top-left, taken on ACTION_DOWN, so
     * the map keeps its grab point while moving.
     */
    private var dX = 0f
    private var dY = 0f
    private var isDragging = false
    private var lastAction = 0
    private var isAnimating = false

    /**
     * The timeline time last reached by a drag or a playback step. It is reset to eventTime when
     * the timeline finishes, and saved into args.
     */
    private var timeToStart = 0L
    /**
     * Filled only on restore from args. A null value makes seekToProgress fall back to 0.
     */
    var eventTime: Long? = null

    /**
     * Together with timelineProgress, picks one of three start modes in onNewViewStateInstance.
     */
    private var previewVideoIsStopped = true
    private var videoFilesModel: VideoFilesModel? = null
    private var unitModel: UnitModel? = null
    /**
     * Timeline progress handed to TimelineView.jumpToAndGetTime when playback starts at a non-zero
     * point.
     */
    private var timelineProgress = 0

    constructor(videoFilesModel: VideoFilesModel,
                unitModel: UnitModel,
                showMap: Boolean,
                progress: Int,
                previewVideoIsStopped: Boolean) {
        this.videoFilesModel = videoFilesModel
        this.unitModel = unitModel
        this.showMap = showMap
        this.timelineProgress = progress
        this.previewVideoIsStopped = previewVideoIsStopped
        // showMap and the models go into args, so the Bundle constructor can read them back. The
        // preview state is not put into args.
        args.putBoolean(KEY_SHOW_MAP, showMap)
        args.putParcelable(KEY_VIDEO_FILES_MODEL, videoFilesModel)
        args.putParcelable(KEY_UNIT_MODEL, unitModel)
    }

    /**
     * Conductor uses this Bundle form to recreate the controller, so it must read back everything
     * the other constructor put into args.
     */
    @Suppress("unused")
    constructor(args: Bundle) : super(args) {
        // timelineProgress stays at its default after this constructor.
        showMap = args.getBoolean(KEY_SHOW_MAP)
        videoFilesModel = args.getParcelable(KEY_VIDEO_FILES_MODEL)
        unitModel = args.getParcelable(KEY_UNIT_MODEL)
    }

    override fun createViewState() = VideoFilesFullScreenState()

    override fun createPresenter() = component.getVideoFilesFullScreenPresenter()

    private fun initToolbar(view: View) {
        // Uses the name of the unit's camera whose id equals the file's channel. Without a match,
        // it falls back to the cam string followed by the channel number.
        val cameraName = unitModel?.videoSettings?.cameras
                ?.find { it.id == videoFilesModel!!.channel }
                ?.getValidName(activity!!)
                ?: "${view.context.getString(R.string.cam)} ${videoFilesModel!!.channel}"

        // Formats in the server time zone when the unit has one, and otherwise in the device zone.
        // eventTime is in seconds, so 60 becomes 60000 ms for Date.
        val dateFormat = SimpleDateFormat("MMM dd, yyyy", Locale.getDefault())
        unitModel!!.serverTimeZone?.let(dateFormat::setTimeZone)
        val startDate = dateFormat.format(Date(videoFilesModel!!.eventTime * 1000))

        view.findViewById<Toolbar>(R.id.toolbar).title = "$cameraName, $startDate"
        // Keeps the app bar drawn above the video and the map overlay in its parent.
        view.findViewById<AppBarLayout>(R.id.appBar).bringToFront()
        view.findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { activity?.onBackPressed() }
    }

    /**
     * Pauses the video and the timeline together so the timeline marker does not drift from the
     * picture. It does nothing once the view is gone.
     */
    private fun pauseVideo() {
        view?.findViewById<VideoView>(R.id.videoView)?.pause()
        view?.findViewById<TimelineView>(R.id.timelineView)?.stopMoving()
    }

    /**
     * Starts the video and the timeline together, the counterpart of pauseVideo.
     */
    private fun resumeVideo() {
        view?.findViewById<VideoView>(R.id.videoView)?.start()
        view?.findViewById<TimelineView>(R.id.timelineView)?.startMoving()
    }

    private fun setVideoControlsListener(view: View) {
        // The pause icon swaps itself for the play icon before pausing, and togglePlayButton
        // records isPaused = true.
        view.findViewById<AppCompatImageView>(R.id.pauseIcon).setOnClickListener {
            togglePlayButton(view, true)
            pauseVideo()
        }

        view.findViewById<AppCompatImageView>(R.id.playIcon).setOnClickListener {
            togglePlayButton(view, false)
            resumeVideo()
        }

        // The drag result is a timeline time. With eventTime 1000 and progress 1030, the video
        // seeks to 30 * 1000 = 30000 ms. The video's own play state is left unchanged here.
        view.findViewById<TimelineView>(R.id.timelineView).onStopDragListener = { progress ->
            timeToStart = progress
            view.findViewById<VideoView>(R.id.videoView)
                    ?.seekTo((timeToStart - videoFilesModel!!.eventTime).toInt() * 1000)
            if (!isPaused) {
                view.findViewById<TimelineView>(R.id.timelineView).startMoving()
            }
        }

        // Keeps timeToStart in step with playback, so a later save or drag starts from the current
        // time.
        view.findViewById<TimelineView>(R.id.timelineView).onPlaybackStepListener = { progress ->
            presenter?.getPositionForVideo(progress)
            timeToStart = progress
        }

        // At the end of the file, the timeline time returns to eventTime and the video returns to
        // its start. The play icon is shown so the next tap replays from the beginning.
        view.findViewById<TimelineView>(R.id.timelineView).onTimelineFinishListener = {
            timeToStart = videoFilesModel!!.eventTime
            pauseVideo()
            view.findViewById<VideoView>(R.id.videoView)?.seekTo(1)
            togglePlayButton(view, true)
        }

        view.findViewById<TimelineView>(R.id.timelineView).debounceFactor = 100
        // The timeline spans exactly one file, as a single segment from eventTime to eventTime +
        // duration. For example, eventTime 1000 and duration 60 give 1000..1060.
        view.findViewById<TimelineView>(R.id.timelineView).setData(VideoTimelineDomain(
                videoFilesModel!!.eventTime,
                videoFilesModel!!.eventTime,
                videoFilesModel!!.eventTime + videoFilesModel!!.duration,
                listOf(TimelineSegmentDomain(
                        videoFilesModel!!.eventTime,
                        videoFilesModel!!.eventTime + videoFilesModel!!.duration
                ))
        ).also {
            // Uses the same server time zone that initToolbar applies to the title date.
            it.timeZone = unitModel!!.serverTimeZone
        })
    }

    private fun stopVideo() {
        // The play icon is shown first, so the icons read as stopped even if this view is shown
        // again.
        view?.let { view ->
            togglePlayButton(view, true)
            // The error listener is detached before the URI is cleared and playback stopped, so
            // reports during teardown no longer reach handleError.
            view.findViewById<VideoView>(R.id.videoView)?.setOnErrorListener(null)
            view.findViewById<VideoView>(R.id.videoView).setVideoURI(null)
            view.findViewById<VideoView>(R.id.videoView).stopPlayback()

            this.view?.findViewById<ProgressBar>(R.id.progress)?.setVisible(false)
        }
    }

    override fun onDestroyView(view: View) {
        // The player is stopped and released together with the view that holds it.
        super.onDestroyView(view)
        stopVideo()
    }

    /**
     * Fades out the bars and moves the map vertically to the edge of the screen it is closer to.
     */
    private fun hideControls() {
        view?.let { view ->
            isControlsVisible = false
            view.findViewById<AppBarLayout>(R.id.appBar)?.animateOut(ANIMATION_DURATION_MILLIS)
            view.findViewById<ConstraintLayout>(R.id.footer)?.animateOut(ANIMATION_DURATION_MILLIS)
            view.findViewById<TimelineView>(R.id.timelineView)?.animateOut(ANIMATION_DURATION_MILLIS)

            val mapLayoutParams = view.findViewById<FrameLayout>(R.id.mapBorder).layoutParams
                    as ViewGroup.MarginLayoutParams

            // Compares the map's centre with half of mapBorder's height minus its bottom margin.
            // With a border of 1000, no margin, map y 600 and height 200, the centre 700 is at
            // least 500, so the map goes to the bottom at viewHeight - 200. Otherwise it goes to y
            // 0.
            if ((view.findViewById<FrameLayout>(R.id.mapContainer).y + view.findViewById<FrameLayout>(R.id.mapContainer).height / 2)
                    >= (view.findViewById<FrameLayout>(R.id.mapBorder).measuredHeight - mapLayoutParams.bottomMargin) / 2) {
                animateMapContainerY(view.height - view.findViewById<FrameLayout>(R.id.mapContainer).height.toFloat())
            } else {
                animateMapContainerY(0f)
            }
        }
    }

    /**
     * Moves the map and its touch overlay together, so the overlay stays exactly over the map.
     */
    private fun animateMapContainerY(value: Float) {
        view?.let { view ->
            view.findViewById<FrameLayout>(R.id.mapContainer).animate()
                    .y(value)
                    .setDuration(ANIMATION_DURATION_MILLIS)
                    .start()

            view.findViewById<RelativeLayout>(R.id.mapContainerClicker).animate()
                    .y(value)
                    .setDuration(ANIMATION_DURATION_MILLIS)
                    .start()
        }
    }

    /**
     * Fades the bars back in and moves the map clear of them, using the same half test as
     * hideControls.
     */
    private fun showControls() {
        view?.let { view ->
            isControlsVisible = true
            view.findViewById<AppBarLayout>(R.id.appBar)?.animateIn(ANIMATION_DURATION_MILLIS)
            view.findViewById<ConstraintLayout>(R.id.footer)?.animateIn(ANIMATION_DURATION_MILLIS)
            view.findViewById<TimelineView>(R.id.timelineView)?.animateIn(ANIMATION_DURATION_MILLIS)

            val mapLayoutParams = view.findViewById<FrameLayout>(R.id.mapBorder).layoutParams
                    as ViewGroup.MarginLayoutParams

            if ((view.findViewById<FrameLayout>(R.id.mapContainer).y + view.findViewById<FrameLayout>(R.id.mapContainer).height / 2)
                    >= (view.findViewById<FrameLayout>(R.id.mapBorder).measuredHeight - mapLayoutParams.bottomMargin) / 2) {
                // The bottom target sits above the footer, the timeline and an 8 dp gap. With view
                // 1920, footer 150, map 400, timeline 100 and 8 dp = 24, this gives y 1246.
                animateMapContainerY(
                        (view.height - view.findViewById<ConstraintLayout>(R.id.footer).height
                                - view.findViewById<FrameLayout>(R.id.mapContainer).height
                                - view.findViewById<TimelineView>(R.id.timelineView).height
                                - dpToPx(8f)).toFloat())
            } else {
                // The top target sits just under the footer plus the 8 dp gap.
                animateMapContainerY(view.findViewById<ConstraintLayout>(R.id.footer).height.toFloat() + dpToPx(8f))
            }
        }
    }

    /**
     * Snaps the map and its overlay to a corner in parallel, linearly, over
     * ANIMATION_DURATION_MILLIS.
     */
    private fun animateMapTo(view: View, targetX: Float, targetY: Float, footerHeaderHeight: Int) {
        // Callers pass a positive offset for top corners, to clear the footer, and a negative one
        // for bottom corners, to clear the timeline and footer. The offset is used only while the
        // controls are shown.
        val heightOffset = if (isControlsVisible) footerHeaderHeight.toFloat() else 0f

        val animatorSet = AnimatorSet()
        val yMap = ObjectAnimator.ofFloat(view.findViewById<FrameLayout>(R.id.mapContainer),
                "translationY",
                view.findViewById<FrameLayout>(R.id.mapContainer).y,
                targetY + heightOffset)

        val xMap = ObjectAnimator.ofFloat(view.findViewById<FrameLayout>(R.id.mapContainer),
                "translationX",
                view.findViewById<FrameLayout>(R.id.mapContainer).x,
                targetX)

        val yClicker = ObjectAnimator.ofFloat(view.findViewById<RelativeLayout>(R.id.mapContainerClicker),
                "translationY",
                view.findViewById<RelativeLayout>(R.id.mapContainerClicker).y,
                targetY + heightOffset)

        val xClicker = ObjectAnimator.ofFloat(view.findViewById<RelativeLayout>(R.id.mapContainerClicker),
                "translationX",
                view.findViewById<RelativeLayout>(R.id.mapContainerClicker).x,
                targetX)

        animatorSet.playTogether(xMap, yMap, xClicker, yClicker)
        animatorSet.interpolator = LinearInterpolator()
        animatorSet.duration = ANIMATION_DURATION_MILLIS
        animatorSet.start()
    }

    private fun setHideControlsListener(view: View) {
        // A tap on the video toggles the bars. The app bar's current visibility decides the
        // direction, and the tap is ignored while isAnimating is set.
        view.findViewById<VideoView>(R.id.videoView).setOnClickListener {
            if (isAnimating) {
                return@setOnClickListener
            }
            if (view.findViewById<AppBarLayout>(R.id.appBar).visibility == View.VISIBLE) {
                hideControls()
            } else {
                showControls()
            }
        }
    }

    private fun handleError(view: View, message: String) {
        // Shows the play icon before the alert, so the icons read as stopped once the error is
        // shown.
        togglePlayButton(view, true)
        showErrorAlert(message)
    }

    /**
     * The map icon is dimmed while the map is shown and white while it is hidden. showMap is
     * updated only when a view exists.
     */
    private fun toggleMap(context: Context, isVisible: Boolean) {
        view?.let { view ->
            if (isVisible) {
                view.findViewById<AppCompatImageView>(R.id.mapIcon)
                        ?.imageTintList = ContextCompat.getColorStateList(context, R.color.alpha_white_54)
                view.findViewById<FrameLayout>(R.id.mapBorder)
                        ?.animateIn(TOGGLE_MAP_ANIMATION_DURATION_MILLIS)
            } else {
                view.findViewById<AppCompatImageView>(R.id.mapIcon)
                        ?.imageTintList = ContextCompat.getColorStateList(context, R.color.white)
                view.findViewById<FrameLayout>(R.id.mapBorder)
                        ?.animateOut(TOGGLE_MAP_ANIMATION_DURATION_MILLIS)
            }
            showMap = isVisible
        }
    }

    /**
     * true shows the play icon and hides pause, and false does the reverse. The flag is also
     * stored in isPaused for saving and for the drag callback.
     */
    private fun togglePlayButton(view: View, isPaused: Boolean) {
        if (isPaused) {
            view.findViewById<AppCompatImageView>(R.id.pauseIcon)?.invisible()
            view.findViewById<AppCompatImageView>(R.id.playIcon)?.visible()
        } else {
            view.findViewById<AppCompatImageView>(R.id.pauseIcon)?.visible()
            view.findViewById<AppCompatImageView>(R.id.playIcon)?.invisible()
        }
        this.isPaused = isPaused
    }

    private fun initMap(view: View) {
        // The size and position are set first, so the touch listener reads real borders and sizes
        // from the start.
        initialMapPosition(view)
        setMapTouchListener(view)
        // The map controller is attached later on the main looper, if this view is still the
        // controller's. Until then unitMapController is null and onUpdateUnit does no marker work.
        Handler(Looper.getMainLooper()).postDelayed({
            // The identity check skips the map setup if this view was replaced or destroyed during
            // the 300 ms delay.
            if (this.view === view) initMapController(view.findViewById(R.id.mapContainer))
        }, 300)
        setMapClickListeners(view)
    }

    private fun setMapClickListeners(view: View) {
        // The close button always hides the map. The map icon toggles it based on mapBorder's
        // current visibility.
        view.findViewById<CardView>(R.id.mapClose).setOnClickListener {
            toggleMap(it.context, false)
        }

        view.findViewById<AppCompatImageView>(R.id.mapIcon).setOnClickListener {
            if (view.findViewById<FrameLayout>(R.id.mapBorder)?.visibility == View.VISIBLE) {
                toggleMap(it.context, false)
            } else {
                toggleMap(it.context, true)
            }
        }
    }

    private fun setMapTouchListener(view: View) {
        // The listener returns true for every event, so the overlay receives the whole gesture and
        // taps do not reach the map beneath.
        view.findViewById<RelativeLayout>(R.id.mapContainerClicker).setOnTouchListener { v, event ->
            val layoutParams = view.findViewById<FrameLayout>(R.id.mapBorder).layoutParams
                    as ViewGroup.MarginLayoutParams
            // The drag limits come from mapBorder. The top and bottom subtract its margins and the
            // overlay's height, and the right limit is the border width minus the overlay width.
            val topBorder = view.findViewById<FrameLayout>(R.id.mapBorder)
                    .y - layoutParams.topMargin
            val bottomBorder = view.findViewById<FrameLayout>(R.id.mapBorder).y +
                    view.findViewById<FrameLayout>(R.id.mapBorder).measuredHeight - layoutParams.bottomMargin -
                    v.measuredHeight
            val leftBorder = 0f
            val rightBorder = view.findViewById<FrameLayout>(R.id.mapBorder).width - v.width.toFloat()
            val footerHeight = view.findViewById<ConstraintLayout>(R.id.footer)
                    .height
            val timelineHeight = view.findViewById<TimelineView>(R.id.timelineView).height

            when (event.actionMasked) {
                MotionEvent.ACTION_MOVE -> {
                    // The raw finger position plus the offset taken on ACTION_DOWN gives the
                    // overlay's new top-left.
                    var newY = event.rawY + dY
                    var newX = event.rawX + dX

                    val topPadding = if (isControlsVisible) footerHeight + dpToPx(8f) else 0
                    val bottomPadding = if (isControlsVisible) timelineHeight + footerHeight + dpToPx(8f) else 0

                    // While the controls are shown, y is kept below the footer plus 8 dp and above
                    // the timeline, footer and 8 dp. Otherwise only the border limits apply.
                    newY = if (newY < (topBorder + topPadding))
                        topBorder + topPadding
                    else if (newY > bottomBorder - bottomPadding) bottomBorder - bottomPadding
                    else newY

                    newX = if (newX < leftBorder) leftBorder
                    else if (newX > rightBorder) rightBorder
                    else newX

                    // The map and the overlay get the same translation, so they move as one.
                    arrayListOf(view.findViewById<FrameLayout>(R.id.mapContainer), v).forEach {
                        it.translationY = newY
                        it.translationX = newX
                    }
                }
                MotionEvent.ACTION_DOWN -> {
                    dX = v.x - event.rawX
                    dY = v.y - event.rawY
                    lastAction = MotionEvent.ACTION_DOWN
                    isDragging = true
                }
                // On release, the map snaps to the nearest corner by comparing the overlay's
                // centre with half of the border's extent. With border width 1080, no end margin,
                // x 200 and width 300, the centre 350 is below 540, so the map goes left.
                MotionEvent.ACTION_UP -> {
                    val startX = v.x + v.width / 2
                    val endX = view.findViewById<FrameLayout>(R.id.mapBorder).width -
                            layoutParams.marginEnd
                    val isEndX = startX >= endX / 2

                    val startY = v.y + v.height / 2
                    val endY = view.findViewById<FrameLayout>(R.id.mapBorder).measuredHeight -
                            layoutParams.bottomMargin
                    val isEndY = startY >= endY / 2

                    when {
                        isEndX && isEndY -> animateMapTo(view, rightBorder, bottomBorder,
                                -footerHeight - timelineHeight - dpToPx(8f))
                        isEndX && !isEndY -> animateMapTo(view, rightBorder, topBorder,
                                footerHeight + dpToPx(8f))
                        !isEndX && isEndY -> animateMapTo(view, leftBorder, bottomBorder,
                                -footerHeight - timelineHeight - dpToPx(8f))
                        else -> animateMapTo(view, leftBorder, topBorder, footerHeight + dpToPx(8f))
                    }

                    isDragging = false
                }
                else -> {
                    // do nothing
                }
            }
            true
        }
    }

    private fun initialMapPosition(view: View) {
        // The system display metrics give the full screen size. The map takes a third of the width
        // in landscape or of the height in portrait, so a 1920 px tall portrait screen gives 640
        // px.
        val metrics = Resources.getSystem().displayMetrics
        val size = if (resources!!.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            metrics.widthPixels / 3
        } else {
            metrics.heightPixels / 3
        }
        listOf<View>(view.findViewById<FrameLayout>(R.id.mapContainer),
                view.findViewById<RelativeLayout>(R.id.mapContainerClicker)).forEach {
            // Places the map at the right edge, inset by two 8 dp gaps. It sits below the footer
            // while the controls are shown, and at the top otherwise.
            it.x = metrics.widthPixels.toFloat() - dpToPx(8f) - dpToPx(8f) - size
            it.y = if (isControlsVisible) getDimenPx(activity!!, R.dimen.footer_size) else 0f

            // Both views are given the overlay's LayoutParams object with width = size, so they
            // share one width.
            val clickerLayoutParams = view.findViewById<RelativeLayout>(R.id.mapContainerClicker).layoutParams
            clickerLayoutParams.width = size
            it.layoutParams = clickerLayoutParams

            // Clips children to the view's outline, so the map is drawn inside the container's
            // shape.
            it.clipToOutline = true
        }
    }

    override fun onMapReady() {
        // Turns the map into a passive preview: input is disabled, the nav button is hidden,
        // padding is zero, and the unit address is shown.
        unitMapController?.let { baseMapController ->
            baseMapController.setMapEnable(false)
            baseMapController.setShowNavButton(false)
            baseMapController.setMapPadding(0, 0, 0, 0)
            baseMapController.setShowCurrentUnitAddress(true)
        }
    }

    override fun onAttach(view: View) {
        super.onAttach(view)
        // Landscape hides all system bars, while portrait hides only the status bar. The timeline
        // is also told which layout it is in.
        val isLandscape = resources?.getBoolean(R.bool.is_landscape) ?: false
        view.findViewById<TimelineView>(R.id.timelineView).isLandscape = isLandscape
        if (isLandscape) {
            hideSystemBars()
        } else {
            hideStatusBars()
        }
        // Lets the screen follow the sensor while this controller is shown. handleBack locks it
        // again with the no-sensor setting.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
    }

    override fun onUpdateUnit(unitModel: UnitModel) {
        // Updates without a position are dropped, so unit is never set from a position-less model.
        if (unitModel.position == null) {
            return
        }
        if (unit == null) {
            unit = unitModel
        } else {
            unit?.position = unitModel.position
        }
        // A new marker is built from unit on every update, added to the map, and the map is
        // centred on it.
        unitMapController?.let { mapController ->
            mapController.createUnitMarker(unit!!, true)?.let { newMarker ->
                newMarker.isActive = true
                newMarker?.let {
                    unitMapController?.let { unitMapController ->
                        unitMapController.addUnitMarker(newMarker)
                    }
                    unitMapController?.centerOnUnitMarker(newMarker, true)
                }
            }
        }
    }

    private fun initMapController(mapContainer: ViewGroup) {
        mapContainer.visible()
        // With setPopsLastView(false), the child router keeps its only controller on back. The tag
        // is used to fetch the map controller right after setRoot.
        val router = getChildRouter(mapContainer)
                .setPopsLastView(false)
                .apply {
                    setRoot(RouterTransaction.with(BaseMapController(false))
                            .tag("UnitMapControllerFiles"))
                }
        (router.getControllerWithTag("UnitMapControllerFiles") as BaseMapController).apply {
            setDisableZoomButton(true)
            setOnMapLongClickListener(null)
            setOnMapClickListener(null)
            setOnMapReadyListener(this@VideoFilesFullScreenController)
            unitMapController = this
        }
        // Refreshes the map 500 ms after it is attached.
        Handler(Looper.getMainLooper()).postDelayed({
            unitMapController?.update(true)
        }, 500)
    }

    override fun handleBack(): Boolean {
        // Undoes onAttach's orientation and bar changes before the normal back handling.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_NOSENSOR
        showSystemUI()
        return super.handleBack()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        // Only listeners and the toolbar are set here. The map and player are built later by the
        // view-state callbacks, once this view is the controller's view.
        val view = container._inflate(R.layout.controller_fullscreen_video_files)

        setVideoControlsListener(view)

        hideMapIfNeeded(view)

        setHideControlsListener(view)

        initToolbar(view)
        return view
    }

    override fun onNewViewStateInstance() {
        // The preview state picks how playback starts. Progress 0, stopped or playing, plays from
        // the beginning. Playing at a non-zero progress seeks there and plays. Stopped at a
        // non-zero progress seeks there and stays paused.
        val isPreviewVideoWithoutChangeStopped = timelineProgress == 0
        // For example, preview playing at progress 40 takes the seek-then-play branch, and preview
        // stopped at 40 takes the seek-only branch.
        val isPreviewVideoWithChangeStopped = !previewVideoIsStopped && timelineProgress != 0
        val isPaused = previewVideoIsStopped && timelineProgress != 0

        view?.let {
            initMap(it)
        }
        // The progress bar stays visible until the player is prepared or reports an error.
        showProgress(true)
        // Requires an attached view, as togglePlayButton needs one.
        togglePlayButton(view!!, isPaused)
        if (isPreviewVideoWithoutChangeStopped) {
            initVideoPlayer(object : MediaPlayer.OnPreparedListener {
                override fun onPrepared(player: MediaPlayer) {
                    startVideoAndTimeline()
                }
            })
        } else if (isPreviewVideoWithChangeStopped) {
            initVideoPlayer(object : MediaPlayer.OnPreparedListener {
                override fun onPrepared(player: MediaPlayer) {
                    seekToProgress(timelineProgress, videoFilesModel!!.eventTime)
                    startVideoAndTimeline()
                }
            })
        } else if (isPaused) {
            initVideoPlayer(object : MediaPlayer.OnPreparedListener {
                override fun onPrepared(player: MediaPlayer) {
                    seekToProgress(timelineProgress, videoFilesModel!!.eventTime)
                }
            })
        }
    }

    private fun seekToProgress(progress: Int, eventTime: Long) {
        // The timeline jumps to the progress and returns its time, and the video seeks to the
        // offset from eventTime. Time 1045 with eventTime 1000 gives 45000 ms. The timeline must
        // return a time here, or the non-null assertion fails.
        val time = view?.findViewById<TimelineView>(R.id.timelineView)?.jumpToAndGetTime(progress)
        view?.findViewById<VideoView>(R.id.videoView)?.seekTo((time!! - eventTime).toInt() * 1000)
    }

    private fun initVideoPlayer(listener: MediaPlayer.OnPreparedListener) {
        view?.findViewById<VideoView>(R.id.videoView)?.apply {
            setVideoURI(Uri.parse(videoFilesModel!!.url))
            // Once prepared, the video is fitted inside the view first, the caller's seek or start
            // runs next, and the progress bar is hidden last.
            setOnPreparedListener { player ->
                fitVideoCenterInside(this, player)
                listener.onPrepared(player)
                showProgress(false)
            }
            // Returning true marks errors as handled, which suppresses VideoView's default error
            // dialog. The progress bar is hidden and the error shown with the player's code, as
            // the preview does.
            setOnErrorListener { _, what, _ ->
                showProgress(false)
                view?.let { handleError(it, what.toString()) }
                true
            }
        }
    }

    override fun onViewStateInstanceRestored(instanceStateRetained: Boolean) {
        // A restored instance only rebuilds the map here. onRestoreViewState reloads and positions
        // the video.
        view?.let { mainView ->
            initMap(mainView)
        }
    }

    override fun onRestoreViewState(view: View, savedViewState: Bundle) {
        Log.i("VideoFilesFullScreen", "VideoFilesFullScreenController.onRestoreViewState: ")
        super.onRestoreViewState(view, savedViewState)
        // Missing saved state counts as showing the map.
        showMap = savedViewState.getBoolean(KEY_SHOW_MAP, true)
        hideMapIfNeeded(view)
        // These values come from args, where onSaveViewState wrote them.
        isPaused = args.getBoolean(KEY_IS_PAUSED)
        timeToStart = args.getLong(KEY_TIME_TO_START)
        eventTime = args.getLong(KEY_EVENT_TIME)
        timelineProgress = args.getInt(KEY_CURRENT_PROGRESS)
        // The bars take the saved visibility before the progress bar hides the timeline and footer
        // during loading.
        restoreFooterHeaderState(savedViewState, view)
        showProgress(true)
        togglePlayButton(view, isPaused)
        // Not paused means seek and play. Paused means seek and wait for the play icon.
        if (!isPaused) {
            initVideoPlayer(object : MediaPlayer.OnPreparedListener {
                override fun onPrepared(player: MediaPlayer) {
                    seekToProgress(timelineProgress, eventTime ?: 0L)
                    startVideoAndTimeline()
                }
            })
        } else if (isPaused) {
            initVideoPlayer(object : MediaPlayer.OnPreparedListener {
                override fun onPrepared(player: MediaPlayer) {
                    seekToProgress(timelineProgress, eventTime ?: 0L)
                }
            })
        }
    }

    /**
     * Starts the video and the timeline together, as resumeVideo does.
     */
    private fun startVideoAndTimeline() {
        view?.findViewById<VideoView>(R.id.videoView)?.start()
        view?.findViewById<TimelineView>(R.id.timelineView)?.startMoving()
    }

    fun showProgress(show: Boolean) {
        view?.let {
            // While loading, the timeline is made invisible and keeps its space, while the footer
            // is toggled through setVisible. Both reappear when show is false.
            it.findViewById<ProgressBar>(R.id.progress)?.setVisible(show)
            it.findViewById<TimelineView>(R.id.timelineView)?.apply {
                if (show) invisible() else visible()
            }
            it.findViewById<ConstraintLayout>(R.id.footer)?.setVisible(!show)
        }
    }

    override fun onSaveViewState(view: View, outState: Bundle) {
        Log.i("VideoFilesFullScreen", "VideoFilesFullScreenController.onSaveViewState: ")
        super.onSaveViewState(view, outState)
        // The map flag and app bar visibility go into outState and are read back in
        // onRestoreViewState.
        outState.putBoolean(KEY_SHOW_MAP, showMap)
        outState.putBoolean(KEY_APP_BAR_VISIBLE, view.findViewById<AppBarLayout>(R.id.appBar).visibility == View.VISIBLE)

        // The playback values go into args, which onRestoreViewState reads. eventTime is taken
        // from the model, and progress is 0 when there is no timeline view.
        args.putBoolean(KEY_IS_PAUSED, isPaused)
        args.putLong(KEY_TIME_TO_START, timeToStart)
        args.putLong(KEY_EVENT_TIME, videoFilesModel!!.eventTime)
        args.putInt(KEY_CURRENT_PROGRESS, view.findViewById<TimelineView>(R.id.timelineView)?.getCurrentProgress() ?: 0)
    }

    /**
     * The app bar, footer and timeline all follow the saved app bar flag, which defaults to
     * visible.
     */
    private fun restoreFooterHeaderState(savedViewState: Bundle, view: View) {
        val isAppBarVisible = savedViewState.getBoolean(KEY_APP_BAR_VISIBLE, true)
        view.findViewById<AppBarLayout>(R.id.appBar).visibility = if (isAppBarVisible) View.VISIBLE else View.GONE
        view.findViewById<ConstraintLayout>(R.id.footer).visibility = if (isAppBarVisible) View.VISIBLE else View.GONE
        view.findViewById<TimelineView>(R.id.timelineView).visibility = if (!isAppBarVisible) View.GONE else View.VISIBLE
    }

    private fun hideMapIfNeeded(view: View) {
        // Only the hidden case is handled. It uses the same white tint and hidden border that
        // toggleMap sets when hiding.
        if (!showMap) {
            view.findViewById<AppCompatImageView>(R.id.mapIcon)?.imageTintList = ContextCompat.getColorStateList(activity!!, R.color.white)
            view.findViewById<FrameLayout>(R.id.mapBorder)?.invisible()
        }
    }
}
