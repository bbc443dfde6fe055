/*
 * Shows full-screen playback of recorded video for one unit camera channel, with a timeline, a
 * draggable mini map that follows the unit's position, and a cut mode that saves a chosen interval
 * under a tag. Play asks the device stream use case for a link at timeToStart, sets it on the
 * VideoView and starts the timeline moving once the player is prepared. Pause, playback errors and
 * the end of the timeline all go through stopStream and togglePlayButton. Each timeline step asks
 * the presenter for the unit's position at that second, and results come back through onUpdateUnit
 * onto the child map controller. State survives recreation in two bundles: constructor args hold
 * the timeline, ids, link and the stopped and cut flags, and the saved view state holds map and
 * app bar visibility, which onRestoreViewState reads back to resume playback.
 */
package com.jalberix.wialon.presentation.video.unitvideo.playback

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.view.ViewTreeObserver
import android.view.animation.LinearInterpolator
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.bluelinelabs.conductor.RouterTransaction
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler
import com.jalberix.wialon.R
import com.jalberix.wialon.domain.entities.VideoTimelineDomain
import com.jalberix.wialon.domain.interactor.video.GetStreamLinkFromDevice
import com.jalberix.wialon.presentation.BaseMvpView
import com.jalberix.wialon.presentation.BaseViewStateController
import com.jalberix.wialon.presentation.MainActivity
import com.jalberix.wialon.presentation.map.base.BaseMapController
import com.jalberix.wialon.presentation.map.base.OnMapReadyListener
import com.jalberix.wialon.presentation.model.UnitModel
import com.jalberix.wialon.presentation.support.absY
import com.jalberix.wialon.presentation.support.animateIn
import com.jalberix.wialon.presentation.support.animateOut
import com.jalberix.wialon.presentation.support.dpToPx
import com.jalberix.wialon.presentation.support.fitVideoCenterInside
import com.jalberix.wialon.presentation.support.getDimenPx
import com.jalberix.wialon.presentation.support.getScreenWidth
import com.jalberix.wialon.presentation.support.hideStatusBars
import com.jalberix.wialon.presentation.support.hideSystemBars
import com.jalberix.wialon.presentation.support.invisible
import com.jalberix.wialon.presentation.support.setVisible
import com.jalberix.wialon.presentation.support._inflate
import com.jalberix.wialon.presentation.support.visible
import com.jalberix.wialon.presentation.video.unitvideo.playback.save.PlaybackTagChooseController
import kotlinx.android.synthetic.main.controller_fullscreen_playback.view.*
import javax.inject.Inject

class PlaybackFullScreenController : BaseViewStateController<PlaybackFullScreenContract.ContractView, PlaybackFullScreenContract.Presenter, PlaybackFullScreenState>,
    PlaybackFullScreenContract.ContractView, OnMapReadyListener,
    PlaybackTagChooseController.TagChosenListener {
    /**
     * Recorded segments shown on the timeline; onCreateView and the timeline-finish handler both
     * unwrap it with !!, so it must be set before the view is built.
     */
    internal var videoTimelineDomain: VideoTimelineDomain? = null
    /**
     * Position handed to each stream request; the timeline's step and drag-stop callbacks update
     * it, and it is reset to the timeline start when the timeline finishes.
     */
    internal var timeToStart: Long = 0

    /**
     * This rebuilds the controller from args written by the other constructor, onDetach and
     * onSaveViewState, the timeline included.
     */
    constructor(args: Bundle) : super(args) {
        // The cast needs a timeline under KEY_VIDEO_TIMELINE, which the other constructor always
        // writes.
        videoTimelineDomain = args.getSerializable(KEY_VIDEO_TIMELINE) as VideoTimelineDomain
        camName = args.getString(KEY_CAMERA_NAME)
        streamLink = args.getString(KEY_STREAM_LINK)
        // getLong and getInt return 0 for a missing key, so unitId and channelId are never null
        // after this constructor, as the !! uses further down require.
        unitId = args.getLong(KEY_UNIT_ID)
        channelId = args.getInt(KEY_CHANNEL_ID)
        isStopped = args.getBoolean(KEY_IS_STOPPED)
    }

    constructor(
        videoTimelineDomain: VideoTimelineDomain,
        unitId: Long,
        channelId: Int,
        cameraName: String
    ) : super() {
        this.videoTimelineDomain = videoTimelineDomain
        // first() throws on an empty segment list, so the timeline needs at least one segment;
        // playback begins at the first segment's start.
        timeToStart = videoTimelineDomain.timelineSegments.first().startTime
        camName = cameraName
        // Each value written here is what the Bundle constructor reads back when the controller is
        // recreated.
        args.putSerializable(KEY_VIDEO_TIMELINE, videoTimelineDomain)
        args.putString(KEY_CAMERA_NAME, cameraName)
        this.unitId = unitId
        args.putLong(KEY_UNIT_ID, unitId)
        this.channelId = channelId
        args.putInt(KEY_CHANNEL_ID, channelId)
    }

    /**
     * The first update with a position is stored whole; later updates only copy their position
     * into it.
     */
    private var unit: UnitModel? = null

    @Inject
    lateinit var getStreamLinkFromDevice: GetStreamLinkFromDevice

    /**
     * LOADING while a link is requested, RUNNING once the player is prepared, STOPPED after
     * stopStream; a link that arrives while STOPPED is dropped.
     */
    var state: StreamState = StreamState.STOPPED
    private var unitMapController: BaseMapController? = null

    private var camName: String? = ""
    private var channelId: Int? = 0
    private var unitId: Long? = 0

    /**
     * Cleared by stopStream, set when a link arrives, and written to args on detach.
     */
    internal var streamLink: String? = ""

    private var isDragging = false
    private var isMapReady = false

    /**
     * The user's map choice, changed only by the map close and map icon buttons; leaving cut mode
     * brings the map back only while this is true.
     */
    internal var shouldShowMap: Boolean = true
    /**
     * Mirrors the play button through togglePlayButton; a finished drag restarts the stream only
     * when this is false.
     */
    private var isStopped: Boolean = true
    /**
     * While true, map placement adds the footer and header offsets and the bottom drag padding.
     */
    private var isControlsVisible = true
    var chId: Int? = null
    var lastAction = 0
    /**
     * Offset between the map's position and the finger at ACTION_DOWN, added to raw coordinates on
     * each move so the map does not jump under the finger.
     */
    var dX = 0f
    var dY = 0f
    internal var isCutMode = false
    /**
     * Whether the mini map is currently displayed; it is saved in the view state and gates the
     * position requests on map ready and on restore.
     */
    private var mapIsShown = true

    private fun setVideoControlsListener(view: View) {
        // The tag chooser gets this controller as its listener, so its result arrives in
        // tagChosen.
        view.saveIcon.setOnClickListener {
            router.pushController(
                RouterTransaction.with(
                    PlaybackTagChooseController(
                        this,
                        PlaybackTagChooseController.Mode.MODE_PLAYBACK
                    )
                )
                    .pushChangeHandler(FadeChangeHandler(false))
                    .popChangeHandler(FadeChangeHandler(true))
            )
        }
        // Entering cut mode stops playback, shows the play button and hides the map without
        // touching shouldShowMap, so closing cut mode can restore it; the timeline is forced into
        // its portrait layout.
        view.cutIcon.setOnClickListener {
            view.timelineView.enableCutMode()
            stopStream()
            togglePlayButton(view, true)
            isCutMode = true
            toggleMap(it.context, !isCutMode)
            toggleIcons(view, isCutMode)
            view.timelineView.isLandscape = false
        }


        // Leaving cut mode brings the map back only if the user had not closed it, and the
        // timeline takes the screen's orientation again.
        view.closeIcon.setOnClickListener {
            view.timelineView.disableCutMode()
            view.timelineView.stopMoving()
            isCutMode = false
            if (shouldShowMap) {
                this.toggleMap(it.context, !isCutMode)
            }
            toggleIcons(view, isCutMode)
            view.timelineView.isLandscape = view.resources?.getBoolean(R.bool.is_landscape) ?: false

        }


        view.pauseIcon.setOnClickListener {
            stopStream()
            togglePlayButton(view, true)
            view.timelineView.stopMoving()
        }

        // A new link is requested on each play, since stopStream cleared the previous one.
        view.playIcon.setOnClickListener {
            togglePlayButton(view, false)
            view.pauseIcon.visibility = View.VISIBLE
            startVideoWithTime(view)
        }
        // Each step asks the presenter for the unit's position at that second, so the map marker
        // follows playback, and records it as the point to restart from after an error.
        view.timelineView.onPlaybackStepListener = { seconds ->
            presenter?.getPositionForPlayback(seconds)
            timeToStart = seconds
        }
        // The spinner covers the video during a drag only while a stream is actually playing.
        view.timelineView.onStartDragListener = {
            if (state == StreamState.RUNNING) {
                view.progress?.setVisible(true)
            }
        }
        // The drop point becomes the new start; a playing stream is restarted from there with a
        // fresh link, while a paused one waits for play.
        view.timelineView.onStopDragListener = { timeSec ->
            timeToStart = timeSec
            if (!isStopped) startVideoWithTime(view)
        }
        // At the end the start point rewinds to the timeline's beginning, so the next play starts
        // over.
        view.timelineView.onTimelineFinishListener = {
            timeToStart = videoTimelineDomain!!.startTime
            stopStream()
            togglePlayButton(view, true)
            view.timelineView.stopMoving()
        }
        // On API 29 and later, once the first layout is done, the band of screen holding the
        // timeline is excluded from system gestures so drags on it reach the timeline; the
        // listener removes itself so this runs once. For example, a timeline at absY 1500 with
        // height 200 gives a full-width rectangle from 1500 to 1700.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            view.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    (activity?.findViewById<View>(android.R.id.content) as ViewGroup)
                        .systemGestureExclusionRects = listOf(
                        Rect(
                            0,
                            view.timelineView?.absY()!!,
                            getScreenWidth(),
                            view.timelineView?.absY()!! + view.timelineView?.height!!
                        )
                    )
                }
            })
        }
    }

    /**
     * Cut mode shows close and save and hides map and cut; normal mode is the exact reverse.
     */
    internal fun toggleIcons(view: View, isCutMode: Boolean) {
        view.closeIcon.visibility = if (isCutMode) View.VISIBLE else View.GONE
        view.saveIcon.visibility = if (isCutMode) View.VISIBLE else View.GONE
        view.mapIcon.visibility = if (isCutMode) View.GONE else View.VISIBLE
        view.cutIcon.visibility = if (isCutMode) View.GONE else View.VISIBLE
    }


    /**
     * Does nothing without a view. The error listener is detached first so the retry in
     * getLinkAndStart does not run for a stream being stopped, and setting STOPPED makes any
     * pending link result be ignored.
     */
    internal fun stopStream() {
        view?.let {
            it.videoView?.setOnErrorListener(null)
            it.videoView.setVideoURI(null)
            it.videoView.stopPlayback()
            view?.progress?.setVisible(false)
            streamLink = null
            state = StreamState.STOPPED
        }
    }

    /**
     * Sets LOADING and shows the spinner, then runs the use case. A failure reports a message,
     * only while an activity exists, and stops the stream. A link is used only if the state is not
     * STOPPED by then: it is set on the VideoView, and when the player is prepared the video is
     * fitted, started, the spinner hidden, the state set to RUNNING and onStart called.
     */
    internal fun getLinkAndStart(
        startTime: Long,
        unitId: Long,
        channelId: Int,
        onError: (String) -> Unit,
        onStart: () -> Unit
    ) {
        chId = channelId
        state = StreamState.LOADING
        view?.progress?.setVisible(true)
        getStreamLinkFromDevice.params(startTime, unitId, channelId)
            .execute { either ->
                either.either(
                    { failure ->
                        activity?.let {
                            onError(it.getString(R.string.live_stream_is_not_available))
                        }
                        stopStream()
                    },
                    { streamLink ->
                        if (state != StreamState.STOPPED) {
                            this.streamLink = streamLink
                            view?.videoView?.let {
                                it.setVideoURI(Uri.parse(this.streamLink))
                                it.setOnPreparedListener { mp ->
                                    it.fitVideoCenterInside(mp)
                                    it.start()
                                    view?.progress?.setVisible(false)
                                    state = StreamState.RUNNING
                                    onStart.invoke()
                                }
                                // On playback error the link is requested again from the current position
                                it.setOnErrorListener { _, _, _ ->
                                    stopStream()
                                    // stopStream sets STOPPED and this call sets LOADING again, so
                                    // the new link is accepted; the retry uses timeToStart, the
                                    // latest position from the timeline steps, rather than the
                                    // original startTime.
                                    getLinkAndStart(
                                        timeToStart,
                                        unitId,
                                        channelId,
                                        onError,
                                        onStart
                                    )
                                    // Returning true tells the player the error has been handled.
                                    true
                                }
                            }
                        }
                    })
            }
    }

    /**
     * Starts from timeToStart for this unit and channel; on error the stream stops, the timeline
     * halts, the play button returns and an alert is shown, and on start the timeline begins
     * moving.
     */
    internal fun startVideoWithTime(view: View) {
        getLinkAndStart(
            startTime = timeToStart,
            unitId = unitId!!,
            channelId = channelId!!,
            onError = { errorMessage ->
                stopStream()
                view.timelineView.stopMoving()
                togglePlayButton(view, true)
                showErrorAlert(errorMessage)
            },
            onStart = { view.timelineView.startMoving() }
        )
    }

    override fun createViewState() = PlaybackFullScreenState()

    override fun createPresenter() =
        getComponent().getPlaybackFullScreenPresenter()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedViewState: Bundle?
    ): View {
        // Listeners and the map must exist before hideMapIfNeeded and setData use them. setData
        // needs videoTimelineDomain, which both constructors assign. A restored view starts playing
        // in onRestoreViewState, before onAttach, so the stream use case is injected here too.
        component.inject(this)
        val view = container._inflate(R.layout.controller_fullscreen_playback)
        setVideoControlsListener(view)
        initMap(view)
        hideMapIfNeeded(view)
        initToolbar(view)
        // The timeline gets its segments only after the listeners above are attached.
        view.timelineView.setData(videoTimelineDomain!!)
        return view
    }

    /**
     * The app bar is brought to the front so it draws over the video; the navigation button goes
     * through the activity's back handling, which reaches handleBack.
     */
    private fun initToolbar(view: View) {
        view.toolbar.title = camName
        view.appBar.bringToFront()
        view.toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }
    }

    /**
     * The map is a third of the screen's long side in both orientations: 1080 by 2400 in portrait
     * gives 2400 / 3 = 800 px, and 2400 by 1080 in landscape gives the same 800.
     */
    private fun initMap(view: View) {
        val displayMetrics = Resources.getSystem().displayMetrics
        val width = if (resources!!.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            displayMetrics.widthPixels / 3
        } else {
            displayMetrics.heightPixels / 3
        }
        val mapArray = listOf(
            view.mapContainer,
            view.mapContainerClicker
        )
        mapArray.forEach { container ->
            container.x = (displayMetrics.widthPixels - dpToPx(8f) - dpToPx(8f)) - width.toFloat()
            container.y = if (isControlsVisible)
                getDimenPx(activity!!, R.dimen.footer_size).toFloat() else 0f
            // The map and the touch clicker share one layout params object, so both get the same
            // width and the clicker lies exactly over the map.
            container.layoutParams = view.mapContainerClicker.layoutParams.apply {
                this.width = width
            }
            container.clipToOutline = true

        }

        // Drag the mini map and snap it to the nearest corner on release
        view.mapContainerClicker.setOnTouchListener { v, event ->
            var destPointX = 0f
            val mapBorderParams = view.mapBorder.layoutParams as MarginLayoutParams
            // Drag bounds come from the map border's position, margins and size; maxDestPointX
            // keeps the map's right edge inside the border.
            val minDestPointY = view.mapBorder.y - mapBorderParams.topMargin
            val maxDestPointY = view.mapBorder.y + view.mapBorder.measuredHeight - mapBorderParams.bottomMargin - v.measuredHeight
            val maxDestPointX = view.mapBorder.width.toFloat() - v.width
            val headerHeight = view.appBar.height
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    dX = v.x - event.rawX
                    dY = v.y - event.rawY
                    lastAction = MotionEvent.ACTION_DOWN
                    isDragging = true
                    true
                }

                MotionEvent.ACTION_MOVE -> {
                    // Y is clamped below the header and above the bottom padding: with
                    // minDestPointY 0 and a header of 150, a drag to 100 becomes 150.
                    var destPointY = event.rawY + dY
                    destPointX = event.rawX + dX

                    val padding = (if (isControlsVisible) dpToPx(8f) else 0)
                    if (destPointY < minDestPointY + headerHeight) {
                        destPointY = minDestPointY + headerHeight
                    } else if (destPointY > maxDestPointY - padding) {
                        destPointY = maxDestPointY - padding
                    }

                    if (destPointX < 0) {
                        destPointX = 0f
                    } else if (destPointX > maxDestPointX) {
                        destPointX = maxDestPointX
                    }
                    // Both views move together so the clicker stays over the map it controls.
                    listOf(view.mapContainer, v).forEach { mapContainer ->
                        mapContainer.apply {
                            translationY = destPointY
                            translationX = destPointX
                        }
                    }
                    true
                }

                MotionEvent.ACTION_UP -> {
                    // isRightSide is true when the map's centre is at or past the horizontal
                    // midpoint. That case snaps to maxDestPointX.
                    val isRightSide = (v.x + v.width / 2) >=
                            (view.mapBorder.width - mapBorderParams.marginEnd) / 2
                    // Compares the map's centre with the vertical midpoint: a border of 1000 with
                    // no bottom margin and an app bar of 100 gives 550, so a centre at 600 counts
                    // as bottom.
                    val isBottomSide = (v.y + v.height / 2) >=
                            (view.mapBorder.measuredHeight - mapBorderParams.bottomMargin + view.appBar.measuredHeight) / 2
                    // The four cases cover every combination; bottom corners pass a negative 8 dp
                    // offset and top corners the header height, which animateMapTo adds only while
                    // controls are visible.
                    when {
                        isRightSide && isBottomSide -> {
                            animateMapTo(
                                view,
                                maxDestPointX,
                                maxDestPointY,
                                -dpToPx(8f)
                            )
                        }
                        isRightSide && !isBottomSide -> {
                            animateMapTo(view, maxDestPointX, minDestPointY, headerHeight)
                        }
                        !isRightSide && isBottomSide -> {
                            animateMapTo(
                                view,
                                0f,
                                maxDestPointY,
                                -dpToPx(8f)
                            )
                        }
                        !isRightSide && !isBottomSide -> {
                            animateMapTo(view, 0f, minDestPointY, headerHeight)
                        }
                    }
                    isDragging = false
                    true
                }

                else -> true
            }
        }

        view.mapContainer.visible()

        // Map router
        val router = getChildRouter(view.mapContainer)
            .setPopsLastView(false)
        if (!router.hasRootController()) {
            router.setRoot(
                RouterTransaction.with(BaseMapController(false))
                    .tag("UnitMapController")
            )
        }
        // Reattaches a restored backstack so getControllerWithTag finds the map controller.
        router.rebindIfNeeded()
        val mapController: BaseMapController =
            router.getControllerWithTag("UnitMapController") as BaseMapController
        // The mini map takes no zoom buttons or clicks; this controller is told when it is ready.
        mapController.apply {
            setDisableZoomButton(true)
            setOnMapLongClickListener(null)
            setOnMapClickListener(null)
            setOnMapReadyListener(this@PlaybackFullScreenController)
        }
        unitMapController = mapController


        view.mapClose.setOnClickListener {
            shouldShowMap = false
            toggleMap(it.context, false)
        }
        // The icon toggles by the border's current visibility and records the choice in
        // shouldShowMap.
        view.mapIcon.setOnClickListener {
            if (view.mapBorder?.visibility == View.VISIBLE) {
                shouldShowMap = false
                toggleMap(it.context, false)
            } else {
                shouldShowMap = true
                toggleMap(it.context, true)
            }
        }
    }

    /**
     * Configures the map once it is ready, then requests the position for the timeline's current
     * second if the map is shown, and subscribes to the unit's events; unitId must be set.
     */
    override fun onMapReady() {
        unitMapController?.let { controller ->
            controller.setMapEnable(false)
            controller.setShowNavButton(false)
            controller.setMapPadding(0, 0, 0, 0)
            controller.setShowCurrentUnitAddress(true)
        }
        isMapReady = true
        if (mapIsShown) {
            view?.let {
                it.timelineView?.let { timeline ->
                    presenter?.getPositionForPlayback(timeline.currentTimeSec)
                }
            }
        }
        presenter.subscribeToEvents(unitId!!)
    }

    /**
     * While this screen is attached, orientation follows the sensor and system bars are hidden,
     * all of them in landscape and only the status bar in portrait; handleBack undoes both.
     */
    override fun onAttach(view: View) {
        super.onAttach(view)
        component.inject(this)
        val isLandscape = resources?.getBoolean(R.bool.is_landscape) ?: false
        view.timelineView.isLandscape = isLandscape
        if (isLandscape) hideSystemBars() else hideStatusBars()
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
    }


    /**
     * Updates without a position are ignored; the marker is rebuilt from the stored unit, marked
     * active, added and centred on.
     */
    override fun onUpdateUnit(unitModel: UnitModel) {
        if (unitModel.position == null) return
        if (unit == null) {
            unit = unitModel
        } else {
            unit?.position = unitModel.position
        }
        unitMapController?.createUnitMarker(unit!!, true)?.let { marker ->
            marker.isActive = true
            unitMapController?.addUnitMarker(marker)
            unitMapController?.centerOnUnitMarker(marker, true)
        }
    }

    /**
     * Asks the map controller on top of the child backstack to refresh, when it is a BaseMvpView.
     */
    private fun updateMap(view: View) {
        val mapRouter = getChildRouter(view.mapContainer!!)
        if (mapRouter.backstack.isNotEmpty() && mapRouter.backstack.last().controller is BaseMvpView) {
            val controller = (mapRouter.backstack.last().controller as BaseMvpView)
            controller.update(true)
        }
    }

    /**
     * Before leaving, orientation is locked again, the window fits system windows and the system
     * bars are shown; view!! requires the view to exist at that point.
     */
    override fun handleBack(): Boolean {
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_NOSENSOR
        activity?.window?.let { window ->
            WindowCompat.setDecorFitsSystemWindows(window, true)
            WindowInsetsControllerCompat(window, view!!)
                .show(WindowInsetsCompat.Type.systemBars())
        }
        return super.handleBack()
    }

    override fun onDetach(view: View) {
        super.onDetach(view)
        // The link goes into args so the Bundle constructor can read it back.
        args.putString(KEY_STREAM_LINK, streamLink)
    }

    override fun onNewViewStateInstance() {
        view?.let { updateMap(it) }
    }

    /**
     * Visibility flags go into the view state bundle; playback flags go into args so the Bundle
     * constructor sees isStopped too.
     */
    override fun onSaveViewState(view: View, outState: Bundle) {
        super.onSaveViewState(view, outState)
        outState.putBoolean(KEY_MAP_IS_SHOWN, mapIsShown)
        outState.putBoolean(KEY_SHOULD_SHOW_MAP, shouldShowMap)
        outState.putBoolean(KEY_APP_BAR_VISIBLE, view.appBar.visibility == View.VISIBLE)
        args.run {
            putBoolean(KEY_IS_STOPPED, state == StreamState.STOPPED)
            putBoolean(KEY_IS_CUT_MODE, isCutMode)
            putLong(KEY_TIME_TO_START, timeToStart)
            putLong(KEY_TIME_TO_START, view.timelineView.currentTimeSec)
        }
    }

    /**
     * Order matters: flags from args set the icons and play button first, then header, footer and
     * map visibility are restored, the map position requested, and playback resumes only if it was
     * running when saved.
     */
    override fun onRestoreViewState(view: View, savedViewState: Bundle) {
        super.onRestoreViewState(view, savedViewState)
        updateMap(view)
        isStopped = args.getBoolean(KEY_IS_STOPPED)
        isCutMode = args.getBoolean(KEY_IS_CUT_MODE)
        toggleIcons(view, isCutMode)
        togglePlayButton(view, isStopped)

        restoreFooterHeaderState(savedViewState, view)

        mapIsShown = savedViewState.getBoolean(KEY_MAP_IS_SHOWN, true)
        shouldShowMap = savedViewState.getBoolean(KEY_SHOULD_SHOW_MAP, true)
        hideMapIfNeeded(view)
        if (mapIsShown) {
            presenter?.getPositionForPlayback(view.timelineView.currentTimeSec)
        }
        streamLink = args.getString(KEY_STREAM_LINK)
        if (!isStopped) startVideoWithTime(view)
    }

    private fun restoreFooterHeaderState(savedViewState: Bundle, view: View) {
        // The app bar and footer are shown or hidden together; a missing key counts as visible.
        if (savedViewState.getBoolean(KEY_APP_BAR_VISIBLE, true)) {
            view.appBar.visible()
            view.footer.visible()
        } else {
            view.appBar.invisible()
            view.footer.invisible()
        }
    }

    /**
     * Only hides; a shown map keeps the visibility set in initMap.
     */
    private fun hideMapIfNeeded(view: View) {
        if (!mapIsShown) {
            view.mapIcon?.imageTintList = ContextCompat.getColorStateList(activity!!, R.color.white)
            view.mapBorder?.invisible()
        }
    }

    /**
     * Saves the map setting for this unit and channel through the presenter and updates
     * mapIsShown, but leaves shouldShowMap to the callers.
     */
    internal fun toggleMap(context: Context, show: Boolean) {
        view?.let {
            if (show) {
                it.mapIcon?.imageTintList = ContextCompat.getColorStateList(context, R.color.alpha_white_54)
                it.mapBorder?.animateIn(TOGGLE_MAP_ANIMATION_DURATION_MILLIS)
            } else {
                it.mapIcon?.imageTintList = ContextCompat.getColorStateList(context, R.color.white)
                it.mapBorder?.animateOut(TOGGLE_MAP_ANIMATION_DURATION_MILLIS)
            }
            presenter.saveMapSettingForCamera(show, unitId!!, channelId!!)
            mapIsShown = show
        }

    }

    /**
     * Animates both map views together from their current position to the target corner; with
     * controls visible, the offset shifts y, so a maxDestPointY of 900 with the negative 8 dp
     * offset ends 8 dp above 900.
     */
    private fun animateMapTo(view: View, x: Float, y: Float, footerHeaderHeight: Int) {
        val paddingY = if (isControlsVisible) footerHeaderHeight.toFloat() else 0f
        AnimatorSet().apply {
            playTogether(
                ObjectAnimator.ofFloat(view.mapContainer, "translationX", view.mapContainer.x, x),
                ObjectAnimator.ofFloat(view.mapContainer, "translationY", view.mapContainer.y, y + paddingY),
                ObjectAnimator.ofFloat(view.mapContainerClicker, "translationX", view.mapContainerClicker.x, x),
                ObjectAnimator.ofFloat(
                    view.mapContainerClicker,
                    "translationY",
                    view.mapContainerClicker.y,
                    y + paddingY
                )
            )
            interpolator = LinearInterpolator()
            duration = ANIMATION_DURATION_MILLIS
            start()
        }
    }

    private fun handleError(view: View, errorMessage: String) {
        stopStream()
        togglePlayButton(view, true)
        showErrorAlert(errorMessage)
    }

    /**
     * Stores the flag that decides whether a finished drag restarts playback, and shows exactly
     * one of play or pause.
     */
    internal fun togglePlayButton(view: View, isStopped: Boolean) {
        this.isStopped = isStopped
        view.playIcon?.setVisible(isStopped)
        view.pauseIcon?.setVisible(!isStopped)
    }

    /**
     * Requires the host activity to be MainActivity; with no resources an empty message is shown.
     */
    override fun showSavePlaybackError() {
        (activity as MainActivity).showError(resources?.getString(R.string.could_not_save_playback) ?: "")
    }

    override fun showIntervalSavedMessage() {
        (activity as MainActivity).showMessage(resources?.getString(R.string.the_files_are_being_saved) ?: "")
    }

    /**
     * The chosen tag is saved with the selected interval, then cut mode ends as on close: the
     * icons reset, the map comes back unless the user closed it, and the timeline takes the
     * screen's orientation again.
     */
    override fun tagChosen(tag: String) {
        view?.timelineView?.saveInterval { eventTimeSec, startSec, durationSec ->
            presenter.saveInterval(unitId!!, channelId!!, tag, eventTimeSec, startSec, durationSec)
        }
        view?.timelineView?.disableCutMode()
        isCutMode = false
        view?.apply {
            toggleIcons(this, isCutMode)
            if (shouldShowMap) toggleMap(context, true)
            timelineView.isLandscape = resources.getBoolean(R.bool.is_landscape)
        }
    }

    /**
     * Playback states used by the stream methods and the drag handler.
     */
    enum class StreamState {
        RUNNING, STOPPED, LOADING
    }

    companion object {
        /**
         * Duration of the corner-snap animation; map show and hide use the shorter value below.
         */
        const val ANIMATION_DURATION_MILLIS = 300L
        const val TOGGLE_MAP_ANIMATION_DURATION_MILLIS = 150L
        const val KEY_CAMERA_NAME = "KEY_CAMERA_NAME"
        const val KEY_VIDEO_TIMELINE = "KEY_VIDEO_TIMELINE"
        const val KEY_UNIT_ID = "KEY_UNIT_ID"
        const val KEY_CHANNEL_ID = "KEY_CHANNEL_ID"
        const val KEY_FROM_INTERVAL = "KEY_FROM_INTERVAL"
        const val KEY_TO_INTERVAL = "KEY_TO_INTERVAL"
        const val KEY_TIME_TO_START = "KEY_TIME_TO_START"
        const val KEY_STREAM_LINK = "KEY_STREAM_LINK"
        const val KEY_IS_STOPPED = "KEY_IS_STOPPED"
        const val KEY_IS_CUT_MODE = "KEY_IS_CUT_MODE"
        const val KEY_MAP_IS_SHOWN = "KEY_MAP_IS_SHOWN"
        const val KEY_SHOULD_SHOW_MAP = "KEY_SHOULD_SHOW_MAP"
        const val KEY_APP_BAR_VISIBLE = "KEY_APP_BAR_VISIBLE"
        const val HIDE_CONTROLS_DELAY_MILLIS = 3500L
    }
}
