/*
 * Shows one camera channel of a unit as a full-screen live stream, with a toolbar and footer that
 * hide themselves and a small map that can be dragged and snaps to a corner. The constructor
 * copies its parameters into args, so Conductor can rebuild the controller through the Bundle
 * constructor. The stream link, stopped state and map visibility are kept in args and in the saved
 * view state. onCreateView starts playback, and initMap adds a child map controller after a delay;
 * its onMapReady subscribes the presenter, whose unit updates move a marker in onUpdateUnit.
 * handleBack reports the stopped state to the target controller.
 */
package com.jalberix.wialon.presentation.video.unitvideo.livestream

import android.annotation.SuppressLint
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.bluelinelabs.conductor.RouterTransaction
import com.google.android.material.appbar.AppBarLayout
import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.BaseViewStateController
import com.jalberix.wialon.presentation.map.base.BaseMapController
import com.jalberix.wialon.presentation.map.base.OnMapReadyListener
import com.jalberix.wialon.presentation.model.UnitModel
import com.jalberix.wialon.presentation.support._inflate
import com.jalberix.wialon.presentation.support.animateIn
import com.jalberix.wialon.presentation.support.animateOut
import com.jalberix.wialon.presentation.support.dpToPx
import com.jalberix.wialon.presentation.support.getDimenPx
import com.jalberix.wialon.presentation.support.hideStatusBars
import com.jalberix.wialon.presentation.support.hideSystemBars
import com.jalberix.wialon.presentation.support.invisible
import com.jalberix.wialon.presentation.support.setVisible
import com.jalberix.wialon.presentation.support.showSystemUI
import com.jalberix.wialon.presentation.support.visible
import com.jalberix.wialon.presentation.support.views.streaming.StreamingViewFullScreen

/**
 * Full-screen live-stream controller; the lint suppression covers the raw touch listener on the
 * map overlay, which never calls performClick.
 */
@SuppressLint("ClickableViewAccessibility")
class StreamingFullScreenController : BaseViewStateController<StreamingFullScreenContract.ContractView, StreamingFullScreenContract.Presenter,
        StreamingFullScreenState>, StreamingFullScreenContract.ContractView, OnMapReadyListener {

    /**
     * The first update that has a position becomes this model; later updates copy only their
     * position into it.
     */
    var unit: UnitModel? = null
    /**
     * Child map controller; null until initMapController runs, so every use of it is null-safe
     * except inside that method.
     */
    private var unitMapController: BaseMapController? = null
    //region View
    private var camName: String? = ""
    /**
     * Declared nullable but set by both constructors; the `!!` uses further down rely on that, and
     * a Bundle without the key gives 0.
     */
    private var channelId: Int? = 0
    private var unitId: Long? = 0
    private var streamLink: String? = ""
    private var isMapReady = false
    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL on the map overlay, so the auto-hide
     * runnable never hides the controls during a drag.
     */
    private var isDragging = false
    /**
     * Mirrored into args under KEY_SHOW_MAP and into the saved view state, so a rebuilt controller
     * keeps the map hidden or shown.
     */
    private var mapIsShown = true
    /**
     * Drives the vertical offsets the map uses in initMap, animateMapTo and the drag clamp, which
     * leave room for the footer while the controls are visible.
     */
    private var isControlsVisible = true
    /**
     * True while the play icon is showing; set only through togglePlayButton and read back from
     * args on restore.
     */
    private var isStopped = false
    private var isAnimating = false
    /**
     * Offset between the overlay's position and the raw touch point, captured on ACTION_DOWN, so
     * the map follows the finger without jumping.
     */
    var dX = 0f
    var dY = 0f
    /**
     * Main-thread handler for the auto-hide runnable; only the stream tap listener removes pending
     * posts.
     */
    private var hideControlsHandler = Handler(Looper.getMainLooper())
    var lastAction = 0
    /**
     * Hides the controls only if the app bar is still visible and no drag is in progress when the
     * delay runs out.
     */
    private val hideControlsRunnable = Runnable {
        if (!isAnimating) {
            if (view?.findViewById<AppBarLayout>(R.id.appBar)?.visibility == View.VISIBLE && !isDragging) {
                hideControls()
            }
        }
    }
    //endregion

    constructor(
        streamLink: String?,
        unitId: Long,
        channelId: Int,
        cameraName: String,
        showMap: Boolean,
        streamingVideoListener: VideoListener
    ) : super() {
        // The listener must really be a LiveStreamController or this cast throws; handleBack later
        // casts it back to VideoListener.
        targetController = streamingVideoListener as LiveStreamController
        this.streamLink = streamLink
        // Each field is also written to args so the Bundle constructor can restore it after the
        // controller is recreated.
        args.putString(KEY_STREAM_LINK, this.streamLink)
        this.camName = cameraName
        args.putString(KEY_CAMERA_NAME, this.camName)
        this.unitId = unitId
        args.putLong(KEY_UNIT_ID, unitId)
        this.channelId = channelId
        args.putInt(KEY_CHANNEL_ID, channelId)
        this.mapIsShown = showMap
        args.putBoolean(KEY_SHOW_MAP, mapIsShown)
    }

    /**
     * KEY_IS_STOPPED is present only after onSaveViewState has run, so a fresh Bundle gives false.
     */
    constructor(args: Bundle) : super(args) {
        this.camName = args.getString(KEY_CAMERA_NAME)
        this.streamLink = args.getString(KEY_STREAM_LINK)
        this.unitId = args.getLong(KEY_UNIT_ID)
        this.channelId = args.getInt(KEY_CHANNEL_ID)
        this.mapIsShown = args.getBoolean(KEY_SHOW_MAP)
        this.isStopped = args.getBoolean(KEY_IS_STOPPED)
    }

    override fun createViewState() = StreamingFullScreenState()

    override fun createPresenter() = component.streamingFullScreenPresenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup,
                              savedViewState: Bundle?): View {

        val view = container._inflate(R.layout.controller_fullscreen_video)

        // A stream the user had paused stays paused; a restored view starts in onRestoreViewState.
        if(!isStopped && savedViewState == null) {
            // startPlayback also shows the pause icon and arms the auto-hide timer.
            startPlayback(view)
        }

        // Map listeners are attached later, in initMap, once the map is positioned.
        setPlayButtonListener(view)
        setPauseButtonListener(view)
        setHideControlsListener(view)
        initToolbar(view)
        return view
    }

    private fun initToolbar(view: View) {
        view.findViewById<Toolbar>(R.id.toolbar).title = camName
        // Moves the app bar to the end of its parent's child list, so it draws above its siblings.
        view.findViewById<AppBarLayout>(R.id.appBar).bringToFront()
        // The back arrow goes through the activity's back press, which reaches handleBack.
        view.findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { activity?.onBackPressed() }
    }

    /**
     * Fades both bars out, then snaps the map to the top or bottom edge, depending on which half
     * its centre is in. For example, with a border height of 1000, a bottom margin of 40 and a 200
     * px map at y 600: the centre is 700, which is at least 480, so the map moves to view.height -
     * 200.
     */
    private fun hideControls() {
        view?.let { view ->
            isControlsVisible = false
            view.findViewById<AppBarLayout>(R.id.appBar)?.let { animateOut(it, ANIMATION_DURATION_MILLIS) }
            view.findViewById<ConstraintLayout>(R.id.footer)?.let { animateOut(it, ANIMATION_DURATION_MILLIS) }

            val mb = view.findViewById<FrameLayout>(R.id.mapBorder)
            val lp = mb.layoutParams as ViewGroup.MarginLayoutParams
            if ((view.findViewById<FrameLayout>(R.id.mapContainer).y + view.findViewById<FrameLayout>(R.id.mapContainer).height/2)
                    >= (view.findViewById<FrameLayout>(R.id.mapBorder).measuredHeight - lp.bottomMargin)/2) {
                view.findViewById<FrameLayout>(R.id.mapContainer).animate()
                    .y(view.height.toFloat() - view.findViewById<FrameLayout>(R.id.mapContainer).height)
                    .setDuration(ANIMATION_DURATION_MILLIS).start()
                view.findViewById<RelativeLayout>(R.id.mapContainerClicker).animate()
                    .y(view.height.toFloat() - view.findViewById<FrameLayout>(R.id.mapContainer).height)
                    .setDuration(ANIMATION_DURATION_MILLIS).start()
            } else {
                view.findViewById<FrameLayout>(R.id.mapContainer).animate().y(0f).setDuration(ANIMATION_DURATION_MILLIS).start()
                view.findViewById<RelativeLayout>(R.id.mapContainerClicker).animate()
                    .y(0f).setDuration(ANIMATION_DURATION_MILLIS).start()
            }
        }
    }

    /**
     * Uses the same half test as hideControls, but leaves the footer height plus 8 dp free. With a
     * view of 1920, a footer of 150, a map of 360 and 8 dp of 24 px, the bottom target is
     * 1920-150-360-24 = 1386 and the top target is 174.
     */
    private fun showControls() {
        view?.let {
            isControlsVisible = true
            it.findViewById<AppBarLayout>(R.id.appBar)?.let { animateIn(it, ANIMATION_DURATION_MILLIS) }
            it.findViewById<ConstraintLayout>(R.id.footer)?.let { animateIn(it, ANIMATION_DURATION_MILLIS) }

            val mb = it.findViewById<FrameLayout>(R.id.mapBorder)
            val lp = mb.layoutParams as ViewGroup.MarginLayoutParams
            if ((it.findViewById<FrameLayout>(R.id.mapContainer).y + it.findViewById<FrameLayout>(R.id.mapContainer).height/2)
                >= (it.findViewById<FrameLayout>(R.id.mapBorder).measuredHeight - lp.bottomMargin)/2) {
                it.findViewById<FrameLayout>(R.id.mapContainer).animate()
                    .y(it.height - it.findViewById<ConstraintLayout>(R.id.footer).height.toFloat() -
                            it.findViewById<FrameLayout>(R.id.mapContainer).height - dpToPx(8f))
                    .setDuration(ANIMATION_DURATION_MILLIS).start()
                it.findViewById<RelativeLayout>(R.id.mapContainerClicker).animate()
                    .y(it.height - it.findViewById<ConstraintLayout>(R.id.footer).height.toFloat() -
                            it.findViewById<FrameLayout>(R.id.mapContainer).height - dpToPx(8f))
                    .setDuration(ANIMATION_DURATION_MILLIS).start()
            } else {
                it.findViewById<FrameLayout>(R.id.mapContainer).animate()
                    .y(it.findViewById<ConstraintLayout>(R.id.footer).height.toFloat() + dpToPx(8f))
                    .setDuration(ANIMATION_DURATION_MILLIS).start()
                it.findViewById<RelativeLayout>(R.id.mapContainerClicker).animate()
                    .y(it.findViewById<ConstraintLayout>(R.id.footer).height.toFloat() + dpToPx(8f))
                    .setDuration(ANIMATION_DURATION_MILLIS).start()
            }
        }
    }

    /**
     * Animates translationX and translationY of the map and of its touch overlay together,
     * linearly over 300 ms, starting from their current x and y. The offset is added to y only
     * while the controls are visible. Callers pass a negative offset for bottom corners and a
     * positive one for top corners: maxY 1500 with offset -174 ends at 1326.
     */
    private fun animateMapTo(view: View, x: Float, y: Float, footerHeaderHeight: Int) {

        val yPos = if (isControlsVisible) footerHeaderHeight.toFloat() else 0f

        val set = AnimatorSet()
        val mapContainerYAnimator = ObjectAnimator.ofFloat(view.findViewById<FrameLayout>(R.id.mapContainer), "translationY",
            view.findViewById<FrameLayout>(R.id.mapContainer).y, y + yPos)
        val mapContainerXAnimator = ObjectAnimator.ofFloat(view.findViewById<FrameLayout>(R.id.mapContainer), "translationX",
            view.findViewById<FrameLayout>(R.id.mapContainer).x, x)
        val clickerYAnimator = ObjectAnimator.ofFloat(view.findViewById<RelativeLayout>(R.id.mapContainerClicker), "translationY",
            view.findViewById<RelativeLayout>(R.id.mapContainerClicker).y, y + yPos)
        val clickerXAnimator = ObjectAnimator.ofFloat(view.findViewById<RelativeLayout>(R.id.mapContainerClicker), "translationX",
            view.findViewById<RelativeLayout>(R.id.mapContainerClicker).x, x)
        set.playTogether(mapContainerXAnimator, mapContainerYAnimator, clickerXAnimator, clickerYAnimator)
        set.interpolator = LinearInterpolator()
        set.duration = ANIMATION_DURATION_MILLIS
        set.start()
    }

    /**
     * postDelayed does not cancel earlier posts of the same runnable.
     */
    private fun startHideControlsTimer() {
        hideControlsHandler.postDelayed(hideControlsRunnable, HIDE_CONTROLS_DELAY_MILLIS)
    }

    private fun setHideControlsListener(view: View) {
        // A tap on the stream cancels any pending auto-hide and toggles the bars. The timer is
        // re-armed only when the bars are being shown.
        view.findViewById<StreamingViewFullScreen>(R.id.fullScreenStreamView).setOnClickListener {
            hideControlsHandler.removeCallbacks(hideControlsRunnable)
            if (isAnimating) return@setOnClickListener
            if (view.findViewById<AppBarLayout>(R.id.appBar).visibility == View.VISIBLE) {
                hideControls()
            } else {
                showControls()
                hideControlsHandler.postDelayed(hideControlsRunnable, HIDE_CONTROLS_DELAY_MILLIS)
            }
        }
    }

    /**
     * The pause icon is shown before the stream starts, so a failure callback can switch back to
     * the play icon. A null or blank link means the link is fetched by unit and channel.
     */
    private fun startPlayback(view: View) {
        togglePlayButton(view, false)
        startHideControlsTimer()
        view.findViewById<StreamingViewFullScreen>(R.id.fullScreenStreamView)?.let {
            if (streamLink.isNullOrBlank())
                startStreamWithoutLink(view)
            else
                startStreamWithLink(view)
        }
    }

    private fun startStreamWithoutLink(view: View) {
        // The lambda is the error callback; it receives a message string.
        view.findViewById<StreamingViewFullScreen>(R.id.fullScreenStreamView).getLinkAndStart(unitId!!, channelId!!) {
            handleError(view, it)
        }
    }

    /**
     * The known link is passed along with the unit and channel ids.
     */
    private fun startStreamWithLink(view: View) {
        view.findViewById<StreamingViewFullScreen>(R.id.fullScreenStreamView)
            .startStream(streamLink!!, unitId, channelId) { handleError(view, it) }
    }

    /**
     * Switching to the play icon sets isStopped, so a later restore will not restart a failed
     * stream.
     */
    private fun handleError(view: View, error: String) {
        view.findViewById<StreamingViewFullScreen>(R.id.fullScreenStreamView).stopStream()
        togglePlayButton(view, true)
        showErrorAlert(error)
    }

    //region Map
    private fun toggleMap(context: Context, show: Boolean) {
        // Shown map: dimmed icon and the border fades in. Hidden map: white icon and the border
        // fades out. Both paths persist the choice.
        view?.let { view ->
            if (show) {
                view.findViewById<AppCompatImageView>(R.id.mapIcon)?.imageTintList =
                    ContextCompat.getColorStateList(context, R.color.alpha_white_54)
                view.findViewById<FrameLayout>(R.id.mapBorder)?.let { animateIn(it, TOGGLE_MAP_ANIMATION_DURATION_MILLIS) }
            } else {
                view.findViewById<AppCompatImageView>(R.id.mapIcon)?.imageTintList =
                    ContextCompat.getColorStateList(context, R.color.white)
                view.findViewById<FrameLayout>(R.id.mapBorder)?.let { animateOut(it, TOGGLE_MAP_ANIMATION_DURATION_MILLIS) }
            }
            saveMapVisibilitySetting(show)
        }
    }

    /**
     * Stores the choice through the presenter per unit and channel, and in args for recreation of
     * this controller.
     */
    private fun saveMapVisibilitySetting(isVisible: Boolean) {
        presenter.saveMapSettingForCamera(isVisible, unitId!!, channelId!!)
        mapIsShown = isVisible
        args.putBoolean(KEY_SHOW_MAP, mapIsShown)
    }

    private fun setPlayButtonListener(view: View) {
        // The play button always fetches a fresh link through getLinkAndStart and ignores
        // streamLink; its error handling matches handleError.
        view.findViewById<AppCompatImageView>(R.id.playIcon).setOnClickListener {
            togglePlayButton(view, false)
            view.findViewById<AppCompatImageView>(R.id.pauseIcon).visible()
            view.findViewById<StreamingViewFullScreen>(R.id.fullScreenStreamView)
                ?.let {
                    it.getLinkAndStart(unitId!!, channelId!!) { error ->
                        it.stopStream()
                        togglePlayButton(view, true)
                        showErrorAlert(error)
                    }
                }
        }
    }

    /**
     * isPlay true means the play icon is showing, so the stream counts as stopped; isStopped is
     * kept equal to isPlay.
     */
    private fun togglePlayButton(view: View, isPlay: Boolean) {
        if (isPlay) {
            view.findViewById<AppCompatImageView>(R.id.pauseIcon)?.invisible()
            view.findViewById<AppCompatImageView>(R.id.playIcon)?.visible()
        } else {
            view.findViewById<AppCompatImageView>(R.id.pauseIcon)?.visible()
            view.findViewById<AppCompatImageView>(R.id.playIcon)?.invisible()
        }
        isStopped = isPlay
    }

    private fun setPauseButtonListener(view: View) {
        // Stops the stream and shows the play icon; the controls stay as they are.
        view.findViewById<AppCompatImageView>(R.id.pauseIcon).setOnClickListener {
            view.findViewById<StreamingViewFullScreen>(R.id.fullScreenStreamView)?.stopStream()
            togglePlayButton(view, true)
        }
    }

    /**
     * The close card always hides the map. The map icon toggles it based on the border's current
     * visibility.
     */
    private fun setMapClickListeners(view: View) {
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

    /**
     * The map width is a third of the display: width/3 in landscape, height/3 in portrait. On a
     * 1080x1920 portrait screen that is 640. The start x is 1080 - 16 dp - 640, which is 392 when
     * 8 dp is 24 px.
     */
    private fun initMap(view: View) {
        hideMapIfNeeded(view)
        val metrics = Resources.getSystem().displayMetrics
        val mapWidth = if (resources!!.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            metrics.widthPixels / 3
        } else {
            metrics.heightPixels / 3
        }

        listOf(view.findViewById<FrameLayout>(R.id.mapContainer), view.findViewById<RelativeLayout>(R.id.mapContainerClicker))
            .forEach {
                it.x = (metrics.widthPixels - dpToPx(8f) - dpToPx(8f) - mapWidth).toFloat()

                // The map starts below the footer height while the controls are visible, otherwise
                // at the top.
                it.y =if (isControlsVisible) activity!!.getDimenPx(R.dimen.footer_size).toFloat() else 0f

                // The overlay's LayoutParams object is given to both views, so they share it and
                // both get mapWidth.
                val rl = view.findViewById<RelativeLayout>(R.id.mapContainerClicker)
                val lp = rl.layoutParams
                lp.width = mapWidth
                it.layoutParams = lp
                // Clips drawing to each view's outline.
                it.clipToOutline = true
        }

        setMapTouchListener(view)
        setMapClickListeners(view)
        // The child map controller is added 300 ms after initMap returns, on the main thread.
        Handler(Looper.getMainLooper()).postDelayed({
            initMapController(view.findViewById<FrameLayout>(R.id.mapContainer))
        }, 300L)
    }

    /**
     * The child router keeps its last view when back is pressed, so the map root stays. The
     * controller is fetched back by tag, made passive (no zoom buttons, no click handlers) and
     * asked to report readiness here. update(true) follows after another 300 ms.
     */
    private fun initMapController(mapContainer: ViewGroup) {
        mapContainer.visible()
        val router = getChildRouter(mapContainer).setPopsLastView(false)
        router.setRoot(RouterTransaction.with(BaseMapController(false)).tag("UnitMapController"))
        unitMapController = router.getControllerWithTag("UnitMapController") as BaseMapController
        unitMapController!!.setDisableZoomButton(true)
        unitMapController!!.setOnMapLongClickListener(null)
        unitMapController!!.setOnMapClickListener(null)
        unitMapController!!.setOnMapReadyListener(this)
        Handler(Looper.getMainLooper()).postDelayed({
            unitMapController?.update(true)
        }, 300L)
    }

    /**
     * The drag bounds are recomputed on every event from the border's position, margins and size.
     * minY is border.y minus topMargin, maxY leaves room for the overlay's height above the bottom
     * margin, and maxX is the border width minus the overlay width.
     */
    private fun setMapTouchListener(view: View) {
        view.findViewById<RelativeLayout>(R.id.mapContainerClicker).setOnTouchListener { v, event ->
            val mb = view.findViewById<FrameLayout>(R.id.mapBorder)
            val lp = mb.layoutParams as ViewGroup.MarginLayoutParams
            val minY = view.findViewById<FrameLayout>(R.id.mapBorder).y - lp.topMargin
            val maxY = view.findViewById<FrameLayout>(R.id.mapBorder).y +
                    view.findViewById<FrameLayout>(R.id.mapBorder).measuredHeight - lp.bottomMargin -
                    v.measuredHeight
            val maxX = view.findViewById<FrameLayout>(R.id.mapBorder).width - v.width.toFloat()
            val controlsHeight = view.findViewById<ConstraintLayout>(R.id.footer).height

            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    dX = v.x - event.rawX
                    dY = v.y - event.rawY
                    lastAction = MotionEvent.ACTION_DOWN
                    isDragging = true
                }

                MotionEvent.ACTION_MOVE -> {
                    var newY = event.rawY + dY
                    var newX = event.rawX + dX

                    // While the controls are visible, y is kept at least footer height plus 8 dp
                    // from both edges. With minY 0, maxY 1500, a footer of 150 and 8 dp of 24 px,
                    // y stays in 174..1326, so 1400 becomes 1326.
                    val controlsInset = if (isControlsVisible) {
                        (controlsHeight + dpToPx(8f)).toFloat()
                    } else 0f

                    newY = when {
                        newY < minY + controlsInset -> minY + controlsInset
                        newY > maxY - controlsInset -> maxY - controlsInset
                        else -> newY
                    }
                    newX = when {
                        newX < 0 -> 0f
                        newX > maxX -> maxX
                        else -> newX
                    }

                    // The map and its overlay always move together, so taps stay aligned with the
                    // visible map.
                    listOf(view.findViewById<FrameLayout>(R.id.mapContainer), v).forEach {
                        it.translationY = newY
                        it.translationX = newX
                    }
                }

                // On release the map snaps to the corner nearest its centre. With a border width
                // of 1080 and marginEnd 24, the threshold is 528; an overlay at x 500 with width
                // 640 has its centre at 820, so it goes right.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    val isRight = v.x + v.width/2 >= (view.findViewById<FrameLayout>(R.id.mapBorder).width -
                            lp.marginEnd) / 2

                    val isBottom = v.y + v.height/2 >=
                            (view.findViewById<FrameLayout>(R.id.mapBorder).measuredHeight - lp.bottomMargin)/2

                    when {
                        isRight && isBottom -> animateMapTo(view, maxX, maxY, -controlsHeight - dpToPx(8f))
                        isRight && !isBottom -> animateMapTo(view, maxX, minY, controlsHeight + dpToPx(8f))
                        !isRight && isBottom -> animateMapTo(view, 0f, maxY, -controlsHeight - dpToPx(8f))
                        !isRight && !isBottom -> animateMapTo(view, 0f, minY, controlsHeight + dpToPx(8f))
                    }
                    // Ending the drag re-arms the auto-hide, which was held off while isDragging
                    // was true.
                    isDragging = false
                    hideControlsHandler.postDelayed(hideControlsRunnable, HIDE_CONTROLS_DELAY_MILLIS)
                }
            }
            // Every event is consumed, so the overlay handles the whole gesture itself.
            true
        }
    }

    /**
     * Configures the map as a non-interactive view with no nav button or padding that shows the
     * unit's address. The presenter is subscribed only here, after the map controller exists.
     */
    override fun onMapReady() {
        unitMapController?.let {
            it.setMapEnable(false)
            it.setShowNavButton(false)
            it.setMapPadding(0, 0, 0, 0)
            it.setShowCurrentUnitAddress(true)
        }
        isMapReady = true
        presenter.subscribeToEvents(unitId!!)
    }

    /**
     * Updates without a position are ignored. A marker is added and centred only once the map
     * controller exists; earlier updates just store the unit.
     */
    override fun onUpdateUnit(unitModel: UnitModel) {
        if (unitModel.position == null) return
        if (unit == null) unit = unitModel
        else unit?.position = unitModel.position

        unitMapController?.let {
            val unitMarker = it.createUnitMarker(unit!!, true)
            unitMarker?.setActive(true)
            if (unitMarker != null) {
                unitMapController?.addUnitMarker(unitMarker)
                unitMapController?.centerOnUnitMarker(unitMarker, true)
            }
        }
    }
    //endregion

    override fun onAttach(view: View) {
        super.onAttach(view)
       // The is_landscape resource flag chooses between hiding all system bars and hiding only the
       // status bar. Sensor orientation then lets the screen rotate.
       if (resources?.getBoolean(R.bool.is_landscape) == true) {
            hideSystemBars()
       } else {
            hideStatusBars()
        }
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
    }

    /**
     * Reports the stopped state for this channel to the target, hides the stream view, stops
     * sensor rotation and brings back the system UI before the default back handling.
     */
    override fun handleBack(): Boolean {
        channelId?.let { (targetController as VideoListener).videoStopped(isStopped, it) }
        view?.findViewById<StreamingViewFullScreen>(R.id.fullScreenStreamView)?.setVisible(false)
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_NOSENSOR
        this.showSystemUI()
        return super.handleBack()
    }

    /**
     * Copies the stream view's current link into args, including one fetched by getLinkAndStart,
     * so onRestoreViewState can reuse it.
     */
    override fun onDetach(view: View) {
        super.onDetach(view)
        val streamLink = view.findViewById<StreamingViewFullScreen>(R.id.fullScreenStreamView).streamLink
        args.putString(KEY_STREAM_LINK, streamLink)
    }

    /**
     * A fresh view state sets up the map here; a restored one does it in onRestoreViewState.
     */
    override fun onNewViewStateInstance() {
        view?.let {
           initMap(it)
        }
    }

    /**
     * The stopped state goes into args rather than outState, so both the Bundle constructor and
     * onRestoreViewState can read it.
     */
    override fun onSaveViewState(view: View, outState: Bundle) {
        super.onSaveViewState(view, outState)
        outState.putBoolean(KEY_SHOW_MAP, mapIsShown)
        args.putBoolean(KEY_IS_STOPPED, view.findViewById<StreamingViewFullScreen>(R.id.fullScreenStreamView).isStopped())
        outState.putBoolean(KEY_CONTROLS_VISIBLE, view.findViewById<AppBarLayout>(R.id.appBar).visibility == View.VISIBLE)
    }

    /**
     * initMap runs before mapIsShown and isControlsVisible are read back, which is why
     * hideMapIfNeeded is called again afterwards.
     */
    override fun onRestoreViewState(view: View, savedViewState: Bundle) {
        super.onRestoreViewState(view, savedViewState)
        initMap(view)
        mapIsShown = savedViewState.getBoolean(KEY_SHOW_MAP, true)
        isStopped = args.getBoolean(KEY_IS_STOPPED)
        restoreFooterHeaderState(savedViewState, view)
        hideMapIfNeeded(view)

        // Playback resumes from the link saved in onDetach unless the stream was stopped; a blank
        // link is fetched again.
        streamLink = args.getString(KEY_STREAM_LINK)
        if (!isStopped) {
            startPlayback(view)
        }
    }

    private fun restoreFooterHeaderState(savedViewState: Bundle, view: View) {
        // Defaults to visible when the key is missing.
        isControlsVisible = savedViewState.getBoolean(KEY_CONTROLS_VISIBLE, true)
        if (isControlsVisible) {
            view.findViewById<AppBarLayout>(R.id.appBar).visible()
            view.findViewById<ConstraintLayout>(R.id.footer).visible()
        } else {
            view.findViewById<AppBarLayout>(R.id.appBar).invisible()
            view.findViewById<ConstraintLayout>(R.id.footer).invisible()
        }
    }

    /**
     * Acts only when the map should be hidden; a shown map keeps whatever visibility it already
     * has.
     */
    private fun hideMapIfNeeded(view: View) {
        if (!mapIsShown) {
            view.findViewById<AppCompatImageView>(R.id.mapIcon)?.imageTintList =
                ContextCompat.getColorStateList(activity!!, R.color.white)
            view.findViewById<FrameLayout>(R.id.mapBorder)?.invisible()
        }
    }

    /**
     * Implemented by the target controller; handleBack calls it with the stopped state and the
     * channel id.
     */
    interface VideoListener {
        fun videoStopped(isStopped: Boolean, chId: Int)
    }

    /**
     * Argument and saved-state keys; KEY_SHOW_MAP is written to both args and the saved view
     * state. Durations and delays are in milliseconds.
     */
    companion object {
        const val KEY_CAMERA_NAME = "KEY_CAMERA_NAME"
        const val KEY_IS_STOPPED = "KEY_IS_STOPPED"
        const val KEY_STREAM_LINK = "KEY_STREAM_LINK"
        const val KEY_UNIT_ID = "KEY_UNIT_ID"
        const val KEY_CHANNEL_ID = "KEY_CHANNEL_ID"
        const val KEY_SHOW_MAP = "KEY_SHOW_MAP"
        const val KEY_CONTROLS_VISIBLE = "KEY_CONTROLS_VISIBLE"
        const val ANIMATION_DURATION_MILLIS : Long = 300
        const val HIDE_CONTROLS_DELAY_MILLIS : Long = 3500
        const val TOGGLE_MAP_ANIMATION_DURATION_MILLIS : Long = 150
    }
}
