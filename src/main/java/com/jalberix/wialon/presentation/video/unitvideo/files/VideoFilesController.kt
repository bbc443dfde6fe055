/*
 * Shows a unit's recorded video files for a day picked from a horizontal, snapping calendar, with
 * a tag filter and a label giving the tag name and the number of shown files. The presenter fills
 * the calendar through fillCalendar, and clicking a day asks it for that day's files, which come
 * back through updateList into VideoItemsAdapter. The tag button opens PlaybackTagChooseController
 * with this controller as listener, and its tagChosen callback filters the adapter and refreshes
 * the label. The unit is kept in args so Conductor can rebuild the controller through the Bundle
 * constructor, and both view-state callbacks reload data from the presenter.
 */
package com.jalberix.wialon.presentation.video.unitvideo.files

import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.bluelinelabs.conductor.RouterTransaction
import com.jalberix.wialon.R
import com.jalberix.wialon.domain.entities.NotificationType
import com.jalberix.wialon.presentation.BaseViewStateController
import com.jalberix.wialon.presentation.main.units.history.Calendar
import com.jalberix.wialon.presentation.main.units.history.FilesCalendarAdapter
import com.jalberix.wialon.presentation.main.units.history.OnCalendarItemClickListener
import com.jalberix.wialon.presentation.model.UnitModel
import com.jalberix.wialon.presentation.model.VideoFilesItem
import com.jalberix.wialon.presentation.notifications.getNameForType
import com.jalberix.wialon.presentation.support.OnItemClickListener
import com.jalberix.wialon.presentation.support.views.ItemLayoutManager
import com.jalberix.wialon.presentation.video.unitvideo.files.delete.DeleteVideoFilesController
import com.jalberix.wialon.presentation.video.unitvideo.playback.save.PlaybackTagChooseController

class VideoFilesController(
    private var unit: UnitModel?
) : BaseViewStateController<VideoFilesContract.ContractView, VideoFilesContract.Presenter, VideoFilesState>(),
    VideoFilesContract.ContractView, PlaybackTagChooseController.TagChosenListener {

    /**
     * Last list handed over by fillCalendar; the calendar adapter gets the same list.
     */
    private var dates: List<Calendar> = emptyList()

    private var calendarAdapter: FilesCalendarAdapter? = null

    private var videoItemsAdapter: VideoItemsAdapter? = null

    /**
     * Null means no tag filter. Any value that matches no NotificationType is labelled with the
     * "all" string, like null.
     */
    var selectedTag: String? = null

    /**
     * Conductor rebuilds controllers from their args. A missing or non-UnitModel value gives a
     * null unit, and the presenter start calls are then skipped.
     */
    constructor(args: Bundle) : this(args.getParcelable<Parcelable>("unit") as? UnitModel)

    init {
        // Written under the same "unit" key the Bundle constructor reads back.
        this.args.putParcelable("unit", unit)
    }

    override fun isVisible(visible: Boolean) {
        super.isVisible(visible)
    }


    fun onDeleteFilesClicked() {
        // Pushed on the parent's router, so the delete screen covers the parent. It gets
        // shownItems, the list after the tag filter, and needs onCreateView to have set the
        // adapter.
        parentController?.router?.pushController(
            RouterTransaction.with(DeleteVideoFilesController(unit, videoItemsAdapter!!.shownItems))
                .pushChangeHandler(com.bluelinelabs.conductor.changehandler.FadeChangeHandler(false))
                .popChangeHandler(com.bluelinelabs.conductor.changehandler.FadeChangeHandler(true))
        )
    }


    override fun updateList(items: List<VideoFilesItem>) {
        videoItemsAdapter?.update(items)
        setTagNameAndItemCount()
    }

    override fun fillCalendar(dates: List<Calendar>) {
        this.dates = dates
        calendarAdapter?.setData(dates)
        // Every new date list starts with the first entry selected.
        calendarAdapter?.selectDay(0)
    }

    override fun onNewViewStateInstance() {
        // A fresh view state hands the unit to the presenter, which then supplies dates and files.
        unit?.let { presenter.onNewViewStateInstance(it) }
    }

    override fun onViewStateInstanceRestored(instanceStateRetained: Boolean) {
        // A restored view state starts the presenter the same way as a new one, so dates and files
        // are loaded again rather than taken from saved state.
        unit?.let { presenter.onNewViewStateInstance(it) }
    }

    override fun onRestoreViewState(view: View, savedViewState: Bundle) {
    }

    override fun onSaveViewState(view: View, outState: Bundle) {
    }

    /**
     * Adapters are created here and replaced each time a view is inflated. The label shows "all"
     * with no count until the first setTagNameAndItemCount runs.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        val view = inflater.inflate(R.layout.controller_video_files, container, false)
        val calendarRecycler = view.findViewById<RecyclerView>(R.id.calendarVideoFiles)
        initCalendar(calendarRecycler)
        val filesRecycler = view.findViewById<RecyclerView>(R.id.filesRecycler)
        videoItemsAdapter = VideoItemsAdapter(filesRecycler, object : OnItemClickListener<VideoFilesItem> {
            override fun onItemClick(item: VideoFilesItem, view: View, position: Int) {
                // Opening a file goes through the presenter, which receives both the unit and the
                // clicked item.
                presenter.navigateToVideoFilesPreview(unit!!, item)
            }
        })
        filesRecycler.layoutManager = LinearLayoutManager(filesRecycler.context)
        filesRecycler.adapter = videoItemsAdapter
        val tagsTextView = view.findViewById<TextView>(R.id.tagsTextView)
        tagsTextView.text = activity!!.getString(R.string.all)
        view.findViewById<CardView>(R.id.tagsButton).setOnClickListener {
            parentController?.router?.pushController(
                RouterTransaction.with(
                    PlaybackTagChooseController(
                        this, PlaybackTagChooseController.Mode.MODE_FILES, selectedTag
                    )
                )
                    .pushChangeHandler(com.bluelinelabs.conductor.changehandler.FadeChangeHandler(false))
                    .popChangeHandler(com.bluelinelabs.conductor.changehandler.FadeChangeHandler(true))
            )
        }
        return view
    }

    override fun tagChosen(tag: String) {
        selectedTag = tag
        // Filter.filter works asynchronously, so shownItems may not be updated yet when this
        // returns.
        videoItemsAdapter?.filter?.filter(tag)
        setTagNameAndItemCount()
    }

    private fun setTagNameAndItemCount() {
        // The label is written 300 ms later on the main thread, after filtering and list updates
        // have had time to finish. If the view is gone by then, nothing happens. Example: a tag
        // matching a NotificationType with 4 shown files reads "<type name> (4)", and no tag with
        // 12 files reads "<all> (12)".
        Handler(Looper.getMainLooper()).postDelayed({
            if (view != null) {
                val tagsTextView = view!!.findViewById<TextView>(R.id.tagsTextView)
                if (tagsTextView != null) {
                    val type = NotificationType.values().find { it.type == selectedTag }

                    val tagViewText = type?.let { getNameForType(activity!!, it) } ?: activity!!.getString(R.string.all)
                    val itemsCount = videoItemsAdapter?.shownItems?.size
                    tagsTextView.text = "$tagViewText ($itemsCount)"
                }
            }
        }, 300)
    }


    private fun initCalendar(calendarRecycler: RecyclerView) {
        calendarAdapter = FilesCalendarAdapter(calendarRecycler, object : OnCalendarItemClickListener {
            override fun onItemClick(calendarDate: Calendar) {
                // A tapped day asks the presenter for that day's files, and the result returns
                // through updateList.
                presenter.showVideoFilesList(unit!!, calendarDate)
            }
        })
        calendarRecycler.layoutManager = ItemLayoutManager(calendarRecycler.context)
        calendarRecycler.adapter = calendarAdapter
        val snapHelper = LinearSnapHelper()
        snapHelper.attachToRecyclerView(calendarRecycler)
        // Flings end with a day snapped to the center, as chosen by LinearSnapHelper.
        calendarRecycler.onFlingListener = snapHelper
        // Pads the first and last days so that they can be snapped to the center
        calendarRecycler.addItemDecoration(object : androidx.recyclerview.widget.RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect, view: View, parent: androidx.recyclerview.widget.RecyclerView,
                state: androidx.recyclerview.widget.RecyclerView.State
            ) {
                val viewHolder = parent.getChildViewHolder(view)
                val position = viewHolder.adapterPosition

                // Example: recycler width 1080, element width 200, margin 20 gives 540 - 100 - 10
                // = 430 px. The first item gets this on its right side and the last item on its
                // left.
                if (position == 0 || position == state.itemCount - 1) {
                    val width = resources!!.getDimension(R.dimen.calendar_element_width).toInt()
                    val margin = resources!!.getDimension(R.dimen.calendar_element_margin).toInt()
                    val padding = calendarRecycler.width / 2 - width / 2 - margin / 2
                    if (position == 0) {
                        outRect.right = padding
                    } else {
                        outRect.left = padding
                    }
                }
            }
        })
    }


    override fun createViewState(): VideoFilesState {
        return VideoFilesState()
    }

    override fun createPresenter(): VideoFilesContract.Presenter {
        return component.videoFilesPresenter
    }

    override fun update(isActive: Boolean) {
        // Nothing to refresh before the view exists or after it is destroyed.
        if (view == null) return
        if (isActive) {
            // On activation, items flagged isSelected are dropped from the adapter's full list,
            // and the label is recomputed for the remaining shown items.
            videoItemsAdapter?.apply { update(items.filter { !it.isSelected }) }
            setTagNameAndItemCount()
        }
    }
}
