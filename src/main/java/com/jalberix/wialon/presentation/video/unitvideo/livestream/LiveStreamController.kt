/*
 * Shows one unit's camera streams in a two-column grid, with an optional embedded map of the
 * unit's position, and keeps track of which streams were playing. The constructor stores the unit
 * in args, onCreateView builds the grid, and showScreenContents then decides whether the map is
 * shown and which cameras are listed. The map runs in a child router that hosts a
 * BaseMapController, and onMapReady configures it and places the unit marker. update(isActive)
 * switches event subscription on or off and either restarts the recorded streams or records the
 * running ones and stops them. playingViews is shared by that path, by videoStopped and by the
 * saved-state methods.
 */
package com.jalberix.wialon.presentation.video.unitvideo.livestream

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jalberix.wialon.R
import com.jalberix.wialon.domain.entities.video.UnitStreamsSettings
import com.jalberix.wialon.presentation.BaseMvpView
import com.jalberix.wialon.presentation.BaseViewStateController
import com.jalberix.wialon.presentation.map.base.BaseMapController
import com.jalberix.wialon.presentation.map.base.OnMapReadyListener
import com.jalberix.wialon.presentation.map.base.entities.UnitMarker
import com.jalberix.wialon.presentation.model.UnitModel
import com.jalberix.wialon.presentation.support.gone
import com.jalberix.wialon.presentation.support.setVisible
import com.jalberix.wialon.presentation.support.visible
import com.jalberix.wialon.presentation.support.views.streaming.StreamingView

/**
 * The constructor values are written to args in init, so the Bundle constructor can rebuild the
 * controller after it is recreated.
 */
class LiveStreamController(unitId: Long, unitName: String?, unit: UnitModel?) : BaseViewStateController<LiveStreamContract.ContractView, LiveStreamContract.Presenter, LiveStreamState>(),
        OnMapReadyListener,
        StreamingFullScreenController.VideoListener,
        LiveStreamContract.ContractView {

    private var streamsAdapter: StreamsAdapter? = null
    private var unitMapController: BaseMapController? = null
    private var activeMarker: UnitMarker? = null
    private var isMapReady: Boolean = false
    private var unit: UnitModel? = unit
    /**
     * Pairs of (adapter position, channel id) for streams that were running at the last
     * deactivation. rememberRunningVideosThenStopAll fills it, restartVideosIfNeeded replays it,
     * and it persists across state saves as JSON.
     */
    var playingViews = mutableListOf<Pair<Int, Int>>()

    override fun isVisible(visible: Boolean) {
        super.isVisible(visible)
    }

    companion object {
        const val TAG_LIVE_STREAM_MAP_CONTROLLER = "LiveStreamMapController"
        const val KEY_UNIT = "key_unit"
        const val KEY_PLAYING_VIEWS = "KEY_PLAYING_VIEWS"
    }

    /**
     * Only the first pair with a matching channel id is removed, and only when isStopped is true.
     * For example, [(0,5),(1,7)] with chId 7 becomes [(0,5)].
     */
    override fun videoStopped(isStopped: Boolean, chId: Int) {
        if (isStopped) {
            val indexOf = playingViews.indexOfFirst { it.second == chId }
            if (indexOf >= 0) {
                playingViews.removeAt(indexOf)
            }
        }
    }

    /**
     * These keys are read back by the Bundle constructor, and "UnitId" is also read by update when
     * subscribing to events.
     */
    init {
        args.putLong("UnitId", unitId)
        args.putString("UnitName", unitName)
        args.putParcelable(KEY_UNIT, unit)
    }

    /**
     * Reads the three keys and passes them to the primary constructor, whose init writes them into
     * args again.
     */
    constructor(args: Bundle) : this(
            args.getLong("UnitId"),
            args.getString("UnitName"),
            args.getParcelable(KEY_UNIT)
    )

    private fun initRecycler(view: View) {
        // unit must be non-null when the view is created. A click hides the grid before fullscreen
        // opens, and restartVideosIfNeeded shows it again.
        streamsAdapter = StreamsAdapter({ error -> showErrorAlert(error) }, unit!!) { streamLink, unitId, channelId, cameraName ->
            view.findViewById<RecyclerView>(R.id.streamsRecycler)?.setVisible(false)
            presenter.showFullscreen(streamLink, unitId, channelId, cameraName, this@LiveStreamController)
        }

        view.findViewById<RecyclerView>(R.id.streamsRecycler)?.apply {
            layoutManager = GridLayoutManager(activity, 2)
            adapter = streamsAdapter
            itemAnimator = null
            isFocusableInTouchMode = false
            isFocusable = false
        }

        streamsAdapter?.registerAdapterDataObserver(StreamsDataObserver(view))
    }

    /**
     * The presenter is told only when a unit is held; onViewStateInstanceRestored follows the same
     * path.
     */
    override fun onNewViewStateInstance() {
        unit?.let {
            presenter.onNewViewStateInstance(it)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        val view = inflater.inflate(R.layout.controller_live_stream, container, false)
        initRecycler(view)
        return view
    }

    override fun showScreenContents(settings: UnitStreamsSettings) {
        if (settings.isMainMapVisible) {
            // The map appears after a 300 ms delay, so showMap checks whether the view still
            // exists. Hiding happens at once.
            Handler(Looper.getMainLooper()).postDelayed({ showMap() }, 300)
        } else {
            hideMap()
        }

        // Only cameras flagged visible reach the adapter.
        streamsAdapter?.submitList(settings.camerasList.filter { it.isVisible })
    }

    private fun hideMap() {
        view?.findViewById<FrameLayout>(R.id.mapContainer)?.gone()
    }

    private fun showMap() {
        // Posted 300 ms ahead: the screen may be gone by then.
        if (view == null) return
        view?.findViewById<FrameLayout>(R.id.mapContainer)?.visible()
        // Tapping the container reactivates the embedded map.
        view?.findViewById<FrameLayout>(R.id.mapContainer)?.setOnClickListener {
            unitMapController?.update(isActive = true)
        }

        // setPopsLastView(false) keeps the map root from being popped on back. setRoot installs a
        // fresh BaseMapController each time showMap runs.
        val childRouter = getChildRouter(view?.findViewById<FrameLayout>(R.id.mapContainer)!!).setPopsLastView(false)
        childRouter.setRoot(RouterTransaction.with(BaseMapController(false)).tag(TAG_LIVE_STREAM_MAP_CONTROLLER))

        initMapController(childRouter)
    }

    private fun initMapController(childRouter: Router) {

        val mapController = childRouter.getControllerWithTag(TAG_LIVE_STREAM_MAP_CONTROLLER) as BaseMapController

        // set main settings
        mapController.also {
            it.disableZoomButton = true
            it.onMapReadyListener = this
            it.onMapLongClickListener = null
        }

        // init map if need
        if (!mapController.isAppMapInitialized) mapController.update(isActive = true)

        // save map
        unitMapController = mapController
    }

    private fun updateMap(isActive: Boolean) {

        // Requires an attached view. If the map was never shown, the child backstack is empty and
        // nothing is forwarded.
        val childRouter = getChildRouter(view!!.findViewById<FrameLayout>(R.id.mapContainer)!!)

        if (childRouter.backstack.isNotEmpty() && childRouter.backstack.last().controller is BaseMvpView) {
            (childRouter.backstack.last().controller as BaseMvpView).update(isActive)
        }
    }


    override fun onMapReady() {

        unitMapController?.apply {
            mapEnable = false
            showNavButton = false

            // Centering here happens only before the first ready callback, because isMapReady
            // becomes true just below.
            if (!isMapReady && activeMarker != null) {
                centerOnUnitMarker(activeMarker!!, true)
            }

            setMapPadding(0, 0, 0, 0)
            showCurrentUnitAddress = true
        }
        isMapReady = true
        // Places and centers the marker for the held unit; unit must be non-null.
        onUpdateUnit(unit!!)
    }

    override fun onViewStateInstanceRestored(instanceStateRetained: Boolean) {
        unit?.let {
            presenter.onNewViewStateInstance(it)
        }
    }

    override fun createViewState(): LiveStreamState {
        return LiveStreamState()
    }

    /**
     * Without a view nothing happens. Activation restarts streams and deactivation records and
     * stops them, so a deactivate followed by an activate resumes the same channels.
     */
    override fun update(isActive: Boolean) {
        if (view == null) {
            return
        }

        if (isActive) {
            updateMap(isActive)
            presenter.subscribeToEvents(args.getLong("UnitId"))
            restartVideosIfNeeded()
        } else {
            presenter.unsubscribeFromEvents()
            rememberRunningVideosThenStopAll()
        }
    }

    private fun restartVideosIfNeeded() {
        // Streams restart after 100 ms, and only at positions whose view holder currently exists;
        // positions without one are skipped. The grid becomes visible immediately, not after the
        // delay.
        Handler(Looper.getMainLooper()).postDelayed(
            {
                playingViews.forEach { playView ->
                    view?.findViewById<RecyclerView>(R.id.streamsRecycler)
                        ?.findViewHolderForAdapterPosition(playView.first)
                        ?.itemView
                        ?.findViewById<StreamingView>(R.id.streamView)
                        ?.startStream(unit!!.id, playView.second) {
                            showErrorAlert(it)
                        }
                }
            }, 100
        )
        view?.findViewById<RecyclerView>(R.id.streamsRecycler)?.visible()
    }

    private fun rememberRunningVideosThenStopAll() {
        playingViews.clear()
        val itemCount = view?.findViewById<RecyclerView>(R.id.streamsRecycler)?.adapter!!.itemCount
        (0..itemCount).forEach {
            val streamView = view?.findViewById<RecyclerView>(R.id.streamsRecycler)
                    ?.findViewHolderForAdapterPosition(it)
                    ?.itemView
                    ?.findViewById<StreamingView>(R.id.streamView)
            val chId = streamView?.chId
            val isVideoRunning = streamView?.isVideoRunning()
            if (streamView != null && isVideoRunning != null && isVideoRunning) {
                playingViews.add(Pair(it, chId!!))
            }
            streamView?.stopStreamManually()
        }
        // The grid stays hidden until restartVideosIfNeeded shows it.
        view?.findViewById<RecyclerView>(R.id.streamsRecycler)?.gone()
    }

    /**
     * Stops every bound stream and clears the records, so a later activation restarts nothing. A
     * missing adapter counts as zero items.
     */
    fun stopAll() {
        playingViews.clear()
        val itemCount = view?.findViewById<RecyclerView>(R.id.streamsRecycler)?.adapter?.itemCount ?: 0
        (0..itemCount).forEach {
            val streamView = view?.findViewById<RecyclerView>(R.id.streamsRecycler)
                    ?.findViewHolderForAdapterPosition(it)
                    ?.itemView
                    ?.findViewById<StreamingView>(R.id.streamView)
            streamView?.stopStreamManually()
        }
    }

    override fun onSaveViewState(view: View, outState: Bundle) {
        // Nothing is written when the list is empty, so restore then keeps the current list.
        if (playingViews.isNotEmpty()) {
            outState.putString(KEY_PLAYING_VIEWS, Gson().toJson(playingViews))
        }
    }

    override fun onRestoreViewState(view: View, savedViewState: Bundle) {
        val json = savedViewState.getString(KEY_PLAYING_VIEWS)

        if (!json.isNullOrEmpty()) {
            // A TypeToken is needed so Gson rebuilds the generic list of pairs. The restored list
            // replaces the current one.
            playingViews = Gson().fromJson(json, object : TypeToken<MutableList<Pair<Int, Int>>>() {}.type)
        }
    }

    override fun onUpdateUnit(unitModel: UnitModel) {
        // A model without a position changes nothing. Otherwise the position is copied onto the
        // held unit; if no map controller exists yet, only that copy happens.
        if (unitModel.position == null) {
            return
        }
        unit?.also {
            it.position = unitModel.position
            // The marker is created active, added to the map and centered on.
            unitMapController?.createUnitMarker(it, true)?.also { marker ->
                marker.setActive(true)
                unitMapController?.addUnitMarker(marker)
                unitMapController?.centerOnUnitMarker(marker, true)
            }
        }
    }

    override fun createPresenter(): LiveStreamContract.Presenter {
        // The presenter comes from the component rather than being built here.
        return component.liveStreamPresenter
    }

}
