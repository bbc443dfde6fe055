/*
 * Shows a unit's video files in delete mode so the user can select some and delete them. The unit
 * and file list come in through the constructor, and only the unit goes into args, which the
 * Bundle constructor reads back. On a new or restored view state the controller hands both to the
 * presenter, which calls updateList back. The delete button sends the adapter's shown items to the
 * presenter, which answers through showProgress, updateList or showDeleteError, while the
 * select-all box and back handling change the items' isSelected flags directly.
 */
package com.jalberix.wialon.presentation.video.unitvideo.files.delete

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.BaseViewStateController
import com.jalberix.wialon.presentation.model.UnitModel
import com.jalberix.wialon.presentation.model.VideoFilesItem
import com.jalberix.wialon.presentation.support.OnItemClickListener
import com.jalberix.wialon.presentation.support.setVisible
import com.jalberix.wialon.presentation.video.unitvideo.files.VideoItemsAdapter
import kotlinx.android.synthetic.main.controller_video_files_delete.view.*

class DeleteVideoFilesController(unit: UnitModel?, files: List<VideoFilesItem>?) : BaseViewStateController<DeleteVideoFilesContract.ContractView, DeleteVideoFilesContract.Presenter, DeleteVideoFilesState>(), DeleteVideoFilesContract.ContractView {

    // Only unit is written to args; files lives only in memory, so a controller rebuilt from a
    // Bundle has files null.
    private var unit: UnitModel? = null
    private var files: List<VideoFilesItem>? = null
    private var videoItemsAdapter: VideoItemsAdapter? = null

    init {
        this.unit = unit
        this.files = files
        args.putParcelable("unit", unit)
    }

    // Rebuilds the controller from saved args, reading the "unit" key the init block writes; files
    // is null here, so the presenter later calls updateList(null) and the screen shows the no-data
    // text.
    constructor(args: Bundle) : this(args.getParcelable<Parcelable>("unit") as? UnitModel, null)

    override fun createViewState() = DeleteVideoFilesState()

    override fun createPresenter() = component.deleteVideoFilesPresenter

    // With unit null neither callback reaches the presenter, and the list is never filled.
    override fun onNewViewStateInstance() { unit?.let { presenter.onNewViewStateInstance(it, files) } }

    override fun onViewStateInstanceRestored(instanceStateRetained: Boolean) { unit?.let { presenter.onNewViewStateInstance(it, files) } }

    override fun onRestoreViewState(view: View, savedViewState: Bundle) {
    }

    override fun onSaveViewState(view: View, outState: Bundle) {
    }

    // A null or empty list hides the select-all group and delete button and shows the no-data
    // text; only a non-null list reaches the adapter, so null leaves the old rows in place.
    override fun updateList(items: List<VideoFilesItem>?) {
        view?.apply {
            selectAllGroup.visibility = if (!items.isNullOrEmpty()) View.VISIBLE else View.GONE
            noDataTextView.visibility = if (!items.isNullOrEmpty()) View.GONE else View.VISIBLE
            deleteButton.visibility = if (!items.isNullOrEmpty()) View.VISIBLE else View.GONE
        }
        items?.let { videoItemsAdapter?.update(it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        return inflater.inflate(R.layout.controller_video_files_delete, container, false)
                .apply {
                    toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
                    toolbar.title = unit?.name
                    deleteButton.setOnClickListener {
                        // The whole shown list goes out, selected and unselected; the presenter
                        // picks the selected ones.
                        presenter.deleteFiles(videoItemsAdapter?.shownItems!!)
                    }
                    // Sets the flag on every item the adapter holds now, then shows them again.
                    selectAllCheckBox.setOnCheckedChangeListener { buttonView, isChecked ->
                        videoItemsAdapter?.items?.forEach { it.isSelected = isChecked }
                        // Updating with its own items redraws the rows so their checkboxes match
                        // the new flags.
                        videoItemsAdapter?.let { it.update(it.items) }
                    }

                    videoItemsAdapter = VideoItemsAdapter(filesRecycler, object : OnItemClickListener<VideoFilesItem> {
                        override fun onItemClick(item: VideoFilesItem, v: View, position: Int) {
                        }
                    }).apply {
                        isDeleteMode = true
                    }
                    filesRecycler.setLayoutManager(LinearLayoutManager(filesRecycler.context))
                    filesRecycler.setAdapter(videoItemsAdapter)
                }
    }

    /**
     * Files still listed were not deleted, so they leave unselected; the files screen drops the
     * selected ones on return.
     */
    override fun handleBack(): Boolean {
        videoItemsAdapter?.items?.forEach { it.isSelected = false }
        return super.handleBack()
    }

    override fun showDeleteError() {
        showErrorAlert(activity!!.getString(R.string.could_not_delete_files))
    }

    override fun showProgress(show: Boolean) {
        view?.apply {
            deleteFilesProgressBar?.setVisible(show)
        }
    }
}
