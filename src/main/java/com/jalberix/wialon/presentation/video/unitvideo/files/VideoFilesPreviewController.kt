/*
 * Shows recorded video files of one unit in a two-column grid, played together under one shared
 * timeline, with an optional map of the unit. Construction writes the unit, title and files into
 * args, so the Bundle constructor can rebuild the controller; the filtered file list and the
 * background flag are also kept in args as they change. On a new or restored view state the
 * presenter is asked for camera and map visibility settings. initViews builds the adapter and
 * calls updateCamerasList, which keeps only visible channels, shows or hides the map and submits
 * the list. When a player reports ready, videoPrepared sets the timeline range; timeline steps,
 * drags and its end then drive seeking, play, pause and stop of every bound holder, while
 * onUpdateUnit places the unit marker on the child map.
 */
package com.jalberix.wialon.presentation.video.unitvideo.files

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bluelinelabs.conductor.RouterTransaction
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jalberix.wialon.R
import com.jalberix.wialon.domain.entities.TimelineSegmentDomain
import com.jalberix.wialon.domain.entities.VideoTimelineDomain
import com.jalberix.wialon.domain.entities.video.StreamCamera
import com.jalberix.wialon.domain.entities.video.UnitStreamsSettings
import com.jalberix.wialon.presentation.BaseMvpView
import com.jalberix.wialon.presentation.BaseViewStateController
import com.jalberix.wialon.presentation.map.base.BaseMapController
import com.jalberix.wialon.presentation.map.base.OnMapReadyListener
import com.jalberix.wialon.presentation.map.base.entities.UnitMarker
import com.jalberix.wialon.presentation.model.UnitModel
import com.jalberix.wialon.presentation.model.VideoFilesModel
import com.jalberix.wialon.presentation.support.gone
import com.jalberix.wialon.presentation.support.invisible
import com.jalberix.wialon.presentation.support.visible
import com.jalberix.wialon.presentation.support.views.streaming.StreamingView
import com.jalberix.wialon.presentation.support.views.videofiles.VideoFilesView
import com.jalberix.wialon.presentation.video.unitvideo.livestream.CamerasAndMapVisibilityController
import com.jalberix.wialon.presentation.video.unitvideo.playback.TimelineView

/**
 * unit is a nullable var: onUpdateUnit fills it when null or copies a new position into it, and
 * most other paths force it with !!, so they need a non-null unit.
 */
class VideoFilesPreviewController(private var unit: UnitModel?,
                                  private val titleTime: String,
                                  val files: List<VideoFilesModel>)
    : BaseViewStateController<VideoFilesPreviewContract.ContractView, VideoFilesPreviewContract.Presenter, VideoFilesPreviewState>(),
        VideoFilesPreviewContract.ContractView, OnMapReadyListener, CamerasAndMapVisibilityController.StreamSettingsUpdateListener {

    /**
     * Keys for values kept in args; KEY_PLAYING_VIEWS is used only in the saved view state bundle.
     */
    companion object {
        /**
         * Tag under which the map controller is set as root of the child router, then looked up
         * again in showMap.
         */
        const val TAG_LIVE_STREAM_MAP_CONTROLLER = "LiveStreamMapController222"
        const val KEY_UNIT = "key_unit"
        const val KEY_FILES = "KEY_FILES"
        const val KEY_TITLE_TIME = "KEY_TITLE_TIME"
        const val KEY_FILTERED_FILES = "KEY_FILTERED_FILES"
        const val KEY_PLAYING_VIEWS = "KEY_PLAYING_VIEWS"
        const val KEY_IS_IN_BACKGROUND = "KEY_IS_IN_BACKGROUND"
        const val KEY_IS_STOPPED = "KEY_IS_STOPPED"
    }

    /**
     * Title and files must be present in args or !! throws, while a missing unit gives null. The
     * body runs after the primary constructor and init, so the restored filtered list and
     * background flag override the field initializers.
     */
    constructor(args: Bundle) : this(
            args.getParcelable<Parcelable>(KEY_UNIT) as? UnitModel,
            args.getString(KEY_TITLE_TIME)!!,
            args.getParcelableArray(KEY_FILES)!!.map {
                it as VideoFilesModel
            }) {
        // With no stored filtered list this stays empty until updateCamerasList filters again.
        this.filteredFiles = args.getParcelableArray(KEY_FILTERED_FILES)?.map {
            it as VideoFilesModel
        } ?: listOf()
        isInBackground = args.getBoolean(KEY_IS_IN_BACKGROUND, false)
    }

    /**
     * Created in initViews; every use is null-safe, so calls made before then do nothing.
     */
    private var streamsAdapter: VideoFilesAdapter? = null
    /**
     * Set only by showMap; onMapReady and onUpdateUnit act on it only once it is set.
     */
    private var unitMapController: BaseMapController? = null
    /**
     * False until the first onMapReady, so only that first call centers the map on activeMarker.
     */
    private var isMapReady: Boolean = false
    private var activeMarker: UnitMarker? = null
    /**
     * Last settings from initViews or the settings dialog; when null, the camera button builds
     * defaults from files.
     */
    private var visibilitySettings: UnitStreamsSettings? = null
    /**
     * Start time of the file that reported ready last; seek offsets are measured from it. Example:
     * a drag ending at 1060 with eventTime 1000 seeks every bound holder to 60.
     */
    private var eventTime: Long = 0
    /**
     * Reported duration divided by 1000; the timeline spans eventTime to eventTime plus this
     * value.
     */
    private var duration: Long = 0
    /**
     * Last step or drag end of the timeline; reset to eventTime when the timeline finishes.
     */
    private var timeToStart: Long = 0
    /**
     * Files whose channel is visible, in the same order as the adapter list, so an index here is
     * an adapter position.
     */
    private var filteredFiles: List<VideoFilesModel> = listOf()
    /**
     * Mirrored in args under KEY_IS_IN_BACKGROUND; while true the grid is gone.
     */
    private var isInBackground = false
    /**
     * Set by showMap and hideMap; passed to fullscreen and to default settings, and gates position
     * requests.
     */
    private var isMapVisible: Boolean = true
    /**
     * Adapter position and channel of each video that was running when the controller went to the
     * background.
     */
    var playingViews: MutableList<Pair<Int, Int>> = mutableListOf()
    /**
     * True while paused; togglePlayButton keeps it in step with the visible button.
     */
    private var isStopped = true
    /**
     * Channels that have reported a finished seek since the last drag ended; compared by count
     * with filteredFiles.
     */
    var seekPrepared: MutableList<Int> = mutableListOf()

    /**
     * Runs for both constructors, so args always hold unit, title and files; on the Bundle path it
     * writes back the values it read.
     */
    init {
        args.putParcelable(KEY_UNIT, unit)
        args.putString(KEY_TITLE_TIME, titleTime)
        args.putParcelableArray(KEY_FILES, files.toTypedArray())
        isStopped = args.getBoolean(KEY_IS_STOPPED, true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        val view = inflater.inflate(R.layout.controller_video_files_preview, container, false)

        // The title is the time string given at construction; navigation goes through the
        // activity's back handling.
        view.findViewById<Toolbar>(R.id.toolbar).run {
            title = titleTime
            setNavigationOnClickListener {
                activity?.onBackPressed()
            }
        }
        view.findViewById<AppCompatImageView>(R.id.playIcon).setOnClickListener {
            // The adapter receives filteredFiles, so an index in that list equals the adapter
            // position of its holder. The safe cast skips positions with no bound holder.
            for ((index, file) in filteredFiles.withIndex()){
                (view.findViewById<RecyclerView>(R.id.videoFilesRecycler).findViewHolderForAdapterPosition(index)
                        as? VideoFilesAdapter.ViewHolder)?.play(file)
            }
            // Showing the pause button sets isStopped to false before the timeline starts moving.
            togglePlayButton(view, false)
            view.findViewById<TimelineView>(R.id.timelineView)?.startMoving()
        }
        // Mirrors play: bound holders pause, isStopped becomes true and the timeline stops.
        view.findViewById<AppCompatImageView>(R.id.pauseIcon).setOnClickListener {
            for ((index, file) in filteredFiles.withIndex()){
                (view.findViewById<RecyclerView>(R.id.videoFilesRecycler).findViewHolderForAdapterPosition(index)
                        as? VideoFilesAdapter.ViewHolder)?.pause()
            }
            togglePlayButton(view, true)
            view.findViewById<TimelineView>(R.id.timelineView)?.stopMoving()
        }
        // Saved settings are used when present; otherwise one entry per file is built, named by
        // the unit's camera with the same id or by the cam label plus the channel. Example:
        // channel 3 with no matching camera gets the cam label followed by 3.
        view.findViewById<ImageView>(R.id.videoCamButton).setOnClickListener {
            val settings = visibilitySettings ?: run {
                val cameras = mutableListOf<StreamCamera>()
                files.forEach { file ->
                    val name = unit?.videoSettings?.cameras?.find { it.id == file.channel }?.getValidName(activity!!)
                            ?: "${activity!!.getString(R.string.cam)} ${file.channel}"
                    cameras += StreamCamera(file.channel, name)
                }
                UnitStreamsSettings(isMapVisible, cameras)
            }
            // The dialog needs a non-null unit.
            showCamerasAndMapVisibilitySettingsDialog(unit!!.id, settings)
        }
        // Each step is passed to the presenter's getPositionForFiles and kept as the start point
        // for the next seek.
        view.findViewById<TimelineView>(R.id.timelineView).onPlaybackStepListener = {
            presenter?.getPositionForFiles(it)
            timeToStart = it
        }
        view.findViewById<TimelineView>(R.id.timelineView).debounceFactor = 100
        // Clearing seekPrepared means only callbacks from this drag are counted. The spinner is
        // shown only while paused and hides once every filtered file has reported its seek; a
        // position with no bound holder counts as reported at once.
        view.findViewById<TimelineView>(R.id.timelineView).onStopDragListener = { playbackStep ->
            timeToStart = playbackStep
            seekPrepared.clear()
            if (isStopped)
                view.findViewById<FrameLayout>(R.id.filePreviewProgressBar)?.visible()
            for ((index, file) in filteredFiles.withIndex()){
                (view.findViewById<RecyclerView>(R.id.videoFilesRecycler).findViewHolderForAdapterPosition(index)
                        as? VideoFilesAdapter.ViewHolder)?.seekTo((timeToStart - eventTime).toInt(), file.channel){
                    // Each holder's callback adds its channel, and the spinner hides once the
                    // count reaches the number of filtered files.
                    seekPrepared.add(it)
                    if (seekPrepared.size == filteredFiles.size)
                        view.findViewById<FrameLayout>(R.id.filePreviewProgressBar)?.gone()
                } ?: seekPrepared.add(file.channel)
            }
            if (seekPrepared.size == filteredFiles.size)
                view.findViewById<FrameLayout>(R.id.filePreviewProgressBar)?.gone()
            if (!isStopped)
                view.findViewById<TimelineView>(R.id.timelineView).startMoving()
        }
        // At the end the start point rewinds to eventTime, every bound holder stops, and the play
        // button returns with isStopped true.
        view.findViewById<TimelineView>(R.id.timelineView).onTimelineFinishListener = {

            timeToStart = eventTime
            for ((index, file) in filteredFiles.withIndex()) {
                (view.findViewById<RecyclerView>(R.id.videoFilesRecycler).findViewHolderForAdapterPosition(index) as? VideoFilesAdapter.ViewHolder)?.stop()
            }
            togglePlayButton(view, true)
            view.findViewById<TimelineView>(R.id.timelineView).stopMoving()
        }

        // Keeps the grid hidden when args say the controller was in the background, matching
        // update(false).
        if (isInBackground)
            view.findViewById<RecyclerView>(R.id.videoFilesRecycler).gone()
        else
            view.findViewById<RecyclerView>(R.id.videoFilesRecycler).visible()

        return view
    }

    /**
     * Builds the adapter with the error alert, the unit, a fullscreen handler and videoPrepared,
     * attaches it to the grid and then filters the files; unit must be non-null.
     */
    override fun initViews(visibilitySettings: UnitStreamsSettings?, restore: Boolean) {
        streamsAdapter = VideoFilesAdapter(
                ::showErrorAlert,
            unit!!,
            {
                // Fullscreen opens at the timeline's current progress, or 0 when the view or
                // timeline is gone, and carries map visibility and paused state.
                val position: Int = view?.findViewById<TimelineView>(R.id.timelineView)?.getCurrentProgress() ?: 0
                presenter!!.showFullscreen(it, unit!!, isMapVisible, position, isStopped)
            },
            ::videoPrepared)
        view?.findViewById<RecyclerView>(R.id.videoFilesRecycler)?.apply {
            // Two columns; with no item animator, lists from submitList are drawn without change
            // animations.
            layoutManager = GridLayoutManager(activity, 2)
            adapter = streamsAdapter
            itemAnimator = null
            isFocusableInTouchMode = false
            isFocusable = false
        }
        // Every insertion scrolls the grid back to the top, so a newly filtered list starts at its
        // first file.
        streamsAdapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)
                view?.findViewById<RecyclerView>(R.id.videoFilesRecycler)?.scrollToPosition(0)
            }
        })

        // The spinner stays until a player reports ready, or until updateCamerasList finds no
        // visible file.
        view?.findViewById<FrameLayout>(R.id.filePreviewProgressBar)?.visible()

        // Settings are stored after filtering, so the camera button later opens with them rather
        // than with defaults.
        updateCamerasList(visibilitySettings, restore)
        this.visibilitySettings = visibilitySettings
    }

    /**
     * A file stays when its channel has a visible camera entry or there are no settings. Example:
     * camera 1 visible and camera 2 hidden keep only channel 1 files, and a channel 3 file with no
     * entry is dropped too.
     */
    private fun updateCamerasList(visibilitySettings: UnitStreamsSettings?, restore: Boolean = false) {
        filteredFiles = files.filter { file ->
            visibilitySettings?.camerasList?.any { it.id == file.channel && it.isVisible } ?: true
        }
        // Stored in args so the Bundle constructor restores the same subset.
        args.putParcelableArray(KEY_FILTERED_FILES, filteredFiles.toTypedArray())
        // Only explicit settings with the main map off hide the map.
        if (visibilitySettings != null && !visibilitySettings.isMainMapVisible) {
            hideMap()
        } else {
            // Null settings also lead here, so the map is shown by default, 300 ms later, if the
            // view is still there.
            Handler(Looper.getMainLooper()).postDelayed({
                if (view != null) showMap()
            }, 300)
        }
        // With visible files the footer cover is removed; with none, the spinner hides, the footer
        // is covered and the timeline gets stopIfEnd.
        if (filteredFiles.isNotEmpty())
            view?.findViewById<ConstraintLayout>(R.id.footerDisabler)?.gone()
        else view?.apply {
            findViewById<FrameLayout>(R.id.filePreviewProgressBar)?.gone()
            findViewById<ConstraintLayout>(R.id.footerDisabler)?.visible()
            findViewById<TimelineView>(R.id.timelineView)?.stopIfEnd()
        }

            // The list is submitted last, so adapter positions follow filteredFiles order.
            streamsAdapter?.submitList(filteredFiles)
    }

    /**
     * isPlay true means the play button is shown, which is the paused state, so isStopped takes
     * the same value.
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

    /**
     * Called by the settings dialog: keeps the settings, asks the presenter to save them under
     * this unit and title, then filters the grid again.
     */
    override fun onCamerasAndMapVisibilitySettingsUpdate(unitId: Long, unitStreamsSettings: UnitStreamsSettings) {
        visibilitySettings = unitStreamsSettings
        presenter!!.saveVisibilitySettings(unitId, titleTime, unitStreamsSettings)

        updateCamerasList(unitStreamsSettings)
    }

    /**
     * Pushed on this controller's router with fades both ways; the dialog reports back through
     * this controller as its listener.
     */
    private fun showCamerasAndMapVisibilitySettingsDialog(unitId: Long, unitStreamsSettings: UnitStreamsSettings) {
        router.pushController(
                RouterTransaction.with(CamerasAndMapVisibilityController(unitId, unitStreamsSettings, this))
                        .pushChangeHandler(FadeChangeHandler(false))
                        .popChangeHandler(FadeChangeHandler(true))
        )
    }

    /**
     * The file is looked up by its channel, not by its list index. Each call resets eventTime to
     * the file that reported last.
     */
    private fun videoPrepared(channel: Int, duration: Long) {
        // Any one player becoming ready hides the spinner.
        view?.findViewById<FrameLayout>(R.id.filePreviewProgressBar)?.gone()
        // first throws when no filtered file has this channel.
        val file = filteredFiles.first {it.channel == channel }
        eventTime = file.eventTime
        // Example: a duration of 90000 gives 90, so the timeline runs from eventTime to eventTime
        // plus 90 as one segment.
        this.duration = duration / 1000
        // Positions are requested over the same range that the timeline shows.
        presenter!!.preparePositions(unit!!.id, file.eventTime, eventTime + this.duration)
        view?.findViewById<TimelineView>(R.id.timelineView)?.setData(VideoTimelineDomain(file.eventTime, file.eventTime, file.eventTime + this.duration
                , listOf(TimelineSegmentDomain(file.eventTime, file.eventTime + this.duration)))
                .apply {
                    // Times on the timeline use the unit's server time zone.
                    this.timeZone = unit!!.serverTimeZone
                })
    }

    /**
     * Only the container is hidden; the child map controller stays in place.
     */
    private fun hideMap() {
        view?.findViewById<FrameLayout>(R.id.mapContainer)?.gone()
        isMapVisible = false
    }

    /**
     * Each call sets a new map controller as root of the child router on mapContainer, replacing
     * the earlier one, and registers this controller for map-ready. view must be non-null; the
     * delayed call in updateCamerasList checks it first.
     */
    private fun showMap() {
        view?.findViewById<FrameLayout>(R.id.mapContainer)?.visible()
        val childRouter = getChildRouter(view!!.findViewById(R.id.mapContainer)).setPopsLastView(false)
        childRouter.setRoot(RouterTransaction.with(BaseMapController(false)).tag(TAG_LIVE_STREAM_MAP_CONTROLLER))
        val unitMapController = childRouter.getControllerWithTag(TAG_LIVE_STREAM_MAP_CONTROLLER) as BaseMapController
        unitMapController.setDisableZoomButton(true)
        unitMapController.setOnMapLongClickListener(null)
        unitMapController.setOnMapReadyListener(this)
        this.unitMapController = unitMapController
        isMapVisible = true
        // Read through the field 300 ms later, so it reaches whichever map controller is current
        // then.
        Handler(Looper.getMainLooper()).postDelayed({
            this.unitMapController?.update(true)
        }, 300)
    }
    /**
     * Passes the active flag to the top controller of the map's child router if it is a
     * BaseMvpView; an empty back stack does nothing.
     */
    private fun updateMap(isActive: Boolean) {
        val childRouter = getChildRouter(view!!.findViewById(R.id.mapContainer))
        if (childRouter.backstack.isNotEmpty()) {
            if (childRouter.backstack.last().controller is BaseMvpView)
                (childRouter.backstack.last().controller as BaseMvpView).update(isActive)
        }
    }

    /**
     * Turns off map interaction, the nav button and padding, and turns on the unit address; then,
     * if the map is visible, asks for positions at the timeline's current second.
     */
    override fun onMapReady() {
        unitMapController?.let {
            it.setMapEnable(false)
            it.setShowNavButton(false)

            if (!isMapReady) {
                activeMarker?.let { marker -> it.centerOnUnitMarker(marker, true) }
            }
            it.setMapPadding(0, 0, 0, 0)
            it.setShowCurrentUnitAddress(true)
        }
        isMapReady = true

        if (isMapVisible)
            view?.findViewById<TimelineView>(R.id.timelineView)?.let { presenter?.getPositionForFiles(it.currentTimeSec) }
    }

    /**
     * Updates without a position are ignored. The first unit is taken whole; later only its
     * position is copied into the existing unit, so its other fields stay.
     */
    override fun onUpdateUnit(unitModel: UnitModel) {
        if (unitModel.position == null) return

        if (unit == null) {
            unit = unitModel
        } else unit!!.position = unitModel.position
        // Runs only when a map controller exists and returns a marker; the marker is made active,
        // added and centered on.
        unitMapController?.createUnitMarker(unit!!, true)?.let {
            it.setActive(true)
            unitMapController?.addUnitMarker(it)
            unitMapController?.centerOnUnitMarker(it, true)
        }
    }

    override fun createViewState() = VideoFilesPreviewState()

    override fun createPresenter(): VideoFilesPreviewContract.Presenter = component.videoFilesPreviewPresenter

    /**
     * Going active forwards the flag to the map and shows the grid; going inactive records running
     * videos, stops them and hides the grid. Both branches mirror isInBackground into args.
     */
    override fun update(isActive: Boolean) {
        if (view == null) return

        if (isActive) {
            updateMap(isActive)

            view?.findViewById<RecyclerView>(R.id.videoFilesRecycler)?.visible()
            args.putBoolean(KEY_IS_IN_BACKGROUND, false)
            isInBackground = false
        } else {
            rememberRunningVideosThenStopAll()
            view?.findViewById<TimelineView>(R.id.timelineView)?.stopIfEnd()
            view?.findViewById<RecyclerView>(R.id.videoFilesRecycler)?.gone()
            args.putBoolean(KEY_IS_IN_BACKGROUND, true)
            isInBackground = true
        }
    }

    private fun restartVideosIfNeeded() {
        Handler(Looper.getMainLooper()).postDelayed({
            playingViews.forEach { playingView ->
                view?.findViewById<RecyclerView>(R.id.videoFilesRecycler)?.findViewHolderForAdapterPosition(playingView.first)?.let {
                    it.itemView.findViewById<StreamingView>(R.id.streamView)?.startStream(unit!!.id, playingView.second) { error ->
                        showErrorAlert(error)
                    }
                }
            }
        }, 100)
        view?.findViewById<RecyclerView>(R.id.videoFilesRecycler)?.visible()
    }

    /**
     * Only bound holders that contain a videoFilesView are checked; running ones are recorded by
     * position and channel, and every found view is stopped.
     */
    private fun rememberRunningVideosThenStopAll() {
        playingViews.clear()
        (0..((view?.findViewById<RecyclerView>(R.id.videoFilesRecycler)?.adapter?.itemCount!!))).forEach {
            view?.findViewById<RecyclerView>(R.id.videoFilesRecycler)?.findViewHolderForAdapterPosition(it)?.itemView?.findViewById<VideoFilesView>(R.id.videoFilesView)?.let { streamView ->
                val camChannel = streamView.chId

                if (streamView.isVideoRunning()) {
                    playingViews.add(Pair(it, camChannel!!))
                }
                streamView.stopStreamManually()
            }
        }
        view?.findViewById<RecyclerView>(R.id.videoFilesRecycler)?.gone()
    }

    /**
     * A restored state also asks for visibility settings and applies the restored background flag
     * to the grid.
     */
    override fun onViewStateInstanceRestored(instanceStateRetained: Boolean) {
        super.onViewStateInstanceRestored(instanceStateRetained)
        presenter!!.getVisibilitySettings(unit!!.id, titleTime)
        if (isInBackground)
            view?.findViewById<RecyclerView>(R.id.videoFilesRecycler)?.gone()
        else view?.findViewById<RecyclerView>(R.id.videoFilesRecycler)?.visible()
    }

    /**
     * A new view state only asks the presenter for visibility settings; unit must be non-null.
     */
    override fun onNewViewStateInstance() {
        presenter!!.getVisibilitySettings(unit!!.id, titleTime)
    }

    /**
     * Stored as JSON only when non-empty, so an empty list leaves the key absent.
     */
    override fun onSaveViewState(view: View, outState: Bundle) {
        if (this.playingViews.isNotEmpty())
            outState.putString(KEY_PLAYING_VIEWS, Gson().toJson(playingViews))
    }

    override fun onRestoreViewState(view: View, savedViewState: Bundle) {
        val playingViewsJson = savedViewState.getString(KEY_PLAYING_VIEWS)
        if (playingViewsJson.isNullOrEmpty().not())
            // The TypeToken gives Gson the list and Pair element types needed to rebuild the list.
            this.playingViews = Gson().fromJson(playingViewsJson, object : TypeToken<MutableList<Pair<Int, Int>>>() {}.type)
        // When the map is visible, asks for positions at the timeline's current second.
        if (isMapVisible)
        presenter?.getPositionForFiles(view.findViewById<TimelineView>(R.id.timelineView).currentTimeSec)
    }
}
