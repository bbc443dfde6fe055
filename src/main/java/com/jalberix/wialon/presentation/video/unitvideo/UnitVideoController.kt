/*
 * Hosts a tabbed video screen for one unit, with up to three child pages: a live stream, playback
 * and files. The constructor arguments are copied into the controller's args Bundle, so the Bundle
 * constructor can rebuild the same screen. The nested PagerAdapter decides which tabs exist from
 * the unit's video commands and gives each page its own child Router. When a page is selected, the
 * toolbar buttons for that tab are shown, live streams are stopped when leaving the stream tab,
 * and playback requests are stopped when leaving the playback tab. The presenter receives clicks,
 * while update(isActive) passes the active state on to every child page created so far.
 */
package com.jalberix.wialon.presentation.video.unitvideo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler
import com.bluelinelabs.conductor.viewpager.RouterPagerAdapter
import com.google.android.material.tabs.TabLayout
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.jalberix.wialon.R
import com.jalberix.wialon.data.wialon.AccessFlag
import com.jalberix.wialon.domain.entities.video.UnitStreamsSettings
import com.jalberix.wialon.presentation.BaseMvpView
import com.jalberix.wialon.presentation.BaseViewStateController
import com.jalberix.wialon.presentation.model.UnitModel
import com.jalberix.wialon.presentation.support.setVisible
import com.jalberix.wialon.presentation.support.views.SwipeViewPager
import com.jalberix.wialon.presentation.video.unitvideo.files.VideoFilesController
import com.jalberix.wialon.presentation.video.unitvideo.livestream.CamerasAndMapVisibilityController
import com.jalberix.wialon.presentation.video.unitvideo.livestream.LiveStreamController
import com.jalberix.wialon.presentation.video.unitvideo.playback.PlaybackController

/**
 * Also listens for stream-setting changes from the cameras and map dialog, so it must be passed as
 * that dialog's listener.
 */
class UnitVideoController(
    private val unitId: Long,
    private val unitName: String?,
    private var unit: UnitModel?
) : BaseViewStateController<UnitVideoContract.ContractView, UnitVideoContract.Presenter,
        UnitVideoState>(), UnitVideoContract.ContractView,
    CamerasAndMapVisibilityController.StreamSettingsUpdateListener {

    /**
     * Created once in initViewPager and reused when the view is inflated again, so the child
     * controllers outlive a single view.
     */
    private var pagerAdapter: PagerAdapter? = null
    /**
     * Set in onCreateView and read by the page change listener, so it must be computed before any
     * page is selected.
     */
    private var isAccessToForceStreamSettings = false

    /**
     * The keys read here must match the keys written in init, or a rebuilt controller loses its
     * unit data.
     */
    constructor(args: Bundle) : this(
        args.getLong("UnitId"),
        args.getString("UnitName"),
        args.getParcelable("unit")
    )

    /**
     * Runs for both constructors, so args always holds the current values; a null unit is stored
     * as null.
     */
    init {
        args.putLong("UnitId", unitId)
        args.putString("UnitName", unitName)
        args.putParcelable("unit", unit)
    }

    /**
     * These are tab identifiers, not page positions: a unit without the live command puts
     * TAB_PLAYBACK at position 0.
     */
    companion object {
        const val TAB_STREAM = 0
        const val TAB_PLAYBACK = 1
        const val TAB_FILES = 2
    }

    override fun createPresenter() = getComponent().unitVideoPresenter

    override fun createViewState() = UnitVideoState()

    override fun onViewStateInstanceRestored(instanceStateRetained: Boolean) {
    }

    /**
     * The presenter is told about a new state only when a unit is present.
     */
    override fun onNewViewStateInstance() {
        unit?.let { presenter.onNewViewStateInstance(unit!!) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        val view = inflater.inflate(R.layout.controller_unit_video, container, false)
        initViewPager(view)

        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = unitName
        toolbar.setNavigationOnClickListener { activity?.onBackPressed() }

        toolbar.findViewById<ImageView>(R.id.videoCamButton).setOnClickListener {
            unit?.let { unit -> presenter.onCamerasAndMapVisibilitySettingsClicked(unit) }
        }
        // A missing unit counts as access level 0, so the settings button stays hidden.
        val userAccessLevel = unit?.userAccessLevel ?: 0L
        // All bits of EDIT_OTHER must be set, and the remote config flag must also be true.
        isAccessToForceStreamSettings =
            ((userAccessLevel and AccessFlag.EDIT_OTHER.value) == AccessFlag.EDIT_OTHER.value) &&
                    Firebase.remoteConfig.getBoolean("is_need_to_show_cameras_visibility_settings")
        setVisible(isAccessToForceStreamSettings, toolbar.findViewById<ImageView>(R.id.videoSettingsButton))
        toolbar.findViewById<ImageView>(R.id.videoSettingsButton).setOnClickListener {
            unit?.let { unit -> presenter.onVideoSettingsClick(unit) }
        }
        // Finds the files page's controller through its page position, because menuItems is keyed
        // by position and not by tab id.
        toolbar.findViewById<ImageView>(R.id.deleteFilesButton).setOnClickListener {
            (pagerAdapter!!.menuItems[pagerAdapter!!.positionOf(TAB_FILES)] as VideoFilesController).onDeleteFilesClicked()
        }
        return view
    }

    /**
     * Nothing is passed on while the controller is detached from an activity.
     */
    override fun update(isActive: Boolean) {
        if (activity != null) {
            if (isActive) {
                pagerAdapter?.updateTabs()
            } else {
                pagerAdapter?.stopUpdate()
            }
        }
    }

    /**
     * State is kept for up to three pages, which matches the number of possible tabs.
     */
    private fun initViewPager(view: View) {
        if (pagerAdapter == null) {
            pagerAdapter = PagerAdapter(this, unit)
            pagerAdapter!!.setMaxPagesToStateSave(3)
        }
        view.findViewById<SwipeViewPager>(R.id.viewPager).adapter = pagerAdapter
        view.findViewById<SwipeViewPager>(R.id.viewPager)
            .addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

                override fun onPageScrollStateChanged(state: Int) {}

                // Turns the page position into a tab id, then shows only the buttons for that tab;
                // the settings button also needs the access check from onCreateView.
                override fun onPageSelected(position: Int) {
                    val tab = pagerAdapter?.menuForPositionMap?.get(position)
                    view.findViewById<ImageView>(R.id.deleteFilesButton)
                        ?.setVisible(tab == TAB_FILES)
                    view.findViewById<ImageView>(R.id.videoCamButton)
                        ?.setVisible(tab == TAB_STREAM)
                    view.findViewById<ImageView>(R.id.videoSettingsButton)
                        ?.setVisible(tab == TAB_STREAM && isAccessToForceStreamSettings)

                    // If the stream tab does not exist or has not been created yet, the lookup
                    // returns null and the safe cast skips the call.
                    if (tab != TAB_STREAM) {
                        (pagerAdapter?.menuItems?.get(pagerAdapter?.positionOf(TAB_STREAM)) as? LiveStreamController)
                            ?.stopAll()
                    }
                    // Playback requests are stopped the same way each time another tab is
                    // selected.
                    if (tab != TAB_PLAYBACK) {
                        (pagerAdapter?.menuItems?.get(pagerAdapter?.positionOf(TAB_PLAYBACK)) as? PlaybackController)
                            ?.stopRequest()
                    }
                }
            })

        // The tab labels come from PagerAdapter.getPageTitle, so the map of tabs must already be
        // filled.
        view.findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(view.findViewById(R.id.viewPager))
    }

    /**
     * Called by the visibility dialog and passed to the presenter, which saves the new settings.
     */
    override fun onCamerasAndMapVisibilitySettingsUpdate(unitId: Long, unitStreamsSettings: UnitStreamsSettings) {
        presenter.saveSettings(unitId, unitStreamsSettings)
    }

    override fun showCamerasAndMapVisibilitySettingsDialog(
        unitId: Long,
        unitStreamsSettings: UnitStreamsSettings
    ) {
        // Fade handlers are used for both push and pop, so the dialog appears over this screen and
        // fades away on back.
        router.pushController(
            RouterTransaction.with(
                CamerasAndMapVisibilityController(
                    this.unitId, unitStreamsSettings, this
                )
            )
                .pushChangeHandler(FadeChangeHandler(false))
                .popChangeHandler(FadeChangeHandler(true))
        )
    }

    /**
     * Each page gets its own Router from RouterPagerAdapter, and this class puts the tab's
     * controller into it.
     */
    class PagerAdapter(
        val controller: Controller,
        val unit: UnitModel?
    ) : RouterPagerAdapter(controller) {

        /**
         * Keyed by page position and filled only inside configureRouter, so it holds only the
         * pages built so far.
         */
        var menuItems: MutableMap<Int, Controller> = LinkedHashMap()
        /**
         * Maps page position to tab id; it is filled in init and not changed afterwards.
         */
        var menuForPositionMap: MutableMap<Int, Int> = LinkedHashMap()

        /**
         * A new router gets a newly built controller; a restored router already has one, which is
         * found by the tag set below.
         */
        override fun configureRouter(router: Router, position: Int) {
            if (!router.hasRootController()) {
                val controllerForPosition = when (menuForPositionMap[position]) {
                    TAB_STREAM -> LiveStreamController(
                        controller.args.getLong("UnitId"),
                        controller.args.getString("UnitName"),
                        unit
                    )
                    TAB_PLAYBACK -> PlaybackController(unit)
                    TAB_FILES -> VideoFilesController(unit)
                    else -> throw IllegalArgumentException("No such tab")
                }
                menuItems[position] = controllerForPosition
            } else {
                // These tag strings must match the tags used in setRoot, or getControllerWithTag
                // returns null and the cast throws.
                val controllerForPosition = when (menuForPositionMap[position]) {
                    TAB_STREAM -> router.getControllerWithTag("LiveStreamController") as LiveStreamController
                    TAB_PLAYBACK -> router.getControllerWithTag("PlaybackController") as PlaybackController
                    TAB_FILES -> router.getControllerWithTag("FilesController") as VideoFilesController
                    else -> throw IllegalArgumentException("No such tab")
                }
                menuItems[position] = controllerForPosition
            }

            // The root is set with a tag so that a restored router can find the same controller
            // again.
            when (menuForPositionMap[position]) {
                TAB_STREAM -> {
                    router.setRoot(
                        RouterTransaction.with(menuItems[position]!!).tag("LiveStreamController")
                            .popChangeHandler(FadeChangeHandler(false))
                            .pushChangeHandler(FadeChangeHandler(false))
                    )
                }
                TAB_PLAYBACK -> {
                    router.setRoot(
                        RouterTransaction.with(menuItems[position]!!).tag("PlaybackController")
                            .popChangeHandler(FadeChangeHandler(false))
                            .pushChangeHandler(FadeChangeHandler(false))
                    )
                }
                TAB_FILES -> {
                    router.setRoot(
                        RouterTransaction.with(menuItems[position]!!).tag("FilesController")
                            .popChangeHandler(FadeChangeHandler(false))
                            .pushChangeHandler(FadeChangeHandler(false))
                    )
                }
            }
            router.rebindIfNeeded()
        }

        /**
         * Needs the host controller to be attached to an activity; a position without a tab
         * throws.
         */
        override fun getPageTitle(position: Int): CharSequence {
            return when (menuForPositionMap[position]) {
                TAB_STREAM -> controller.activity!!.getString(R.string.live_stream)
                TAB_PLAYBACK -> controller.activity!!.getString(R.string.playback)
                TAB_FILES -> controller.activity!!.getString(R.string.files)
                else -> throw IllegalArgumentException("No such tab")
            }
        }

        /**
         * Reverse lookup of the tab map: with {0: TAB_PLAYBACK, 1: TAB_FILES},
         * positionOf(TAB_FILES) gives 1 and positionOf(TAB_STREAM) gives null.
         */
        fun positionOf(tab: Int): Int? = menuForPositionMap.entries.find { it.value == tab }?.key

        /**
         * A null unit, or a unit with none of the commands, gives zero pages.
         */
        override fun getCount(): Int {
            return menuForPositionMap.size
        }

        /**
         * Left empty, so removing a page leaves its menuItems entry and router in place.
         */
        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        }

        /**
         * Only children that implement BaseMvpView are told to become active.
         */
        fun updateTabs() {
            for ((_, controller) in menuItems) {
                (controller as? BaseMvpView)?.update(true)
            }
        }

        fun stopUpdate() {
            for ((_, controller) in menuItems) {
                (controller as? BaseMvpView)?.update(false)
            }
        }

        // Maps page positions to the tabs allowed by the unit's video commands
        init {
            // The position only goes up when a tab is added, so positions stay in a row: with only
            // "_video_download", the map is {0: TAB_FILES}. Playback needs both the playback and
            // timeline commands.
            var position = 0
            if (unit != null && unit.videoCommands?.contains("_video_live") == true) {
                menuForPositionMap[position++] = TAB_STREAM
            }
            if (unit?.videoCommands?.contains("_video_playback") == true &&
                unit.videoCommands?.contains("_video_timeline") == true) {
                menuForPositionMap[position++] = TAB_PLAYBACK
            }
            if (unit?.videoCommands?.contains("_video_download") == true) {
                // This is the last tab, so the position does not need to go up.
                menuForPositionMap[position] = TAB_FILES
            }
        }
    }
}
