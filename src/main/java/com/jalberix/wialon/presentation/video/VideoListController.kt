/*
 * Shows units for video in a searchable list whose search hint carries the unit count. The
 * presenter pushes units into onUnitsLoaded, which fills the adapter, refreshes the hint, tells
 * controllerReadyListener and saves up to 15 units into the view state. Loading starts in
 * onNewViewStateInstance on first creation, in onViewStateInstanceRestored on restore, and quietly
 * in update when the screen turns active.
 */
package com.jalberix.wialon.presentation.video

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.BaseViewStateController
import com.jalberix.wialon.presentation.FilterableController
import com.jalberix.wialon.presentation.SearchHintReadyListener
import com.jalberix.wialon.presentation.model.UnitModel
import com.jalberix.wialon.presentation.support.OnItemClickListener
import com.jalberix.wialon.presentation.support.gone
import com.jalberix.wialon.presentation.support.setVisible
import com.jalberix.wialon.presentation.support.views.SearchView

import kotlinx.android.synthetic.main.controller_video.view.*

class VideoListController : BaseViewStateController<VideoListContract.ContractView, VideoListContract.Presenter, VideoListState>(), VideoListContract.ContractView,
        FilterableController {

    // Blocks double navigation: set by a handled tap, cleared by clickProcessed or update.
    var clickProcessing = false
    var controllerReadyListener: SearchHintReadyListener? = null
    lateinit var videoUnitsListAdapter: VideoUnitsListAdapter
    // When false, showProgressBar ignores every call.
    var showProgress = true
    override fun isVisible(visible: Boolean) {
        super.isVisible(visible)

    }

    override fun createPresenter(): VideoListContract.Presenter {
        return component.getVideoPresenter()
    }

    override fun onViewStateInstanceRestored(instanceStateRetained: Boolean) {
        // Shows the spinner only while the adapter is empty: 0 rows loads with progress, 12 rows
        // refreshes quietly.
        presenter.loadUnits(videoUnitsListAdapter.itemCount == 0)
        controllerReadyListener?.onSearchHintReady(getSearchHint(0))
    }

    override fun createViewState(): VideoListState {
        return VideoListState()
    }

    override fun update(isActive: Boolean) {
        // Taps are re-enabled whenever an activity is present, whatever isActive is.
        if (activity != null) {
            clickProcessing = false
        }

        if (isActive) {
            // An active screen republishes the zero-count hint and reloads without the spinner.
            controllerReadyListener?.onSearchHintReady(getSearchHint(0))
            presenter.loadUnits(false)
        }
    }

    override fun onAttach(view: View) {
        super.onAttach(view)
        presenter.onAttach()
    }

    override fun onNewViewStateInstance() {
        presenter.loadUnits()
        controllerReadyListener?.onSearchHintReady(getSearchHint(0))
    }

    override fun onUnitsLoaded(units: List<UnitModel>) {
        // view!! requires the view to exist here; the no-units text shows only for an empty list.
        view!!.noUnitsTextView.visibility = if (units.isNotEmpty()) View.GONE else View.VISIBLE
        videoUnitsListAdapter.setData(units)

        view?.searchView?.apply {
            val newHint = getSearchHint(units.size)
            setHint(newHint ?: "")
        }

        view?.unitsRecyclerView?.invalidate()
        // Copies at most the first 15 units out of subList's view into the state: 40 units store
        // 15, 7 store 7.
        viewState?.setUnits(ArrayList(units.subList(0, when {
            units.size > 15 -> 15
            else -> units.size
        })))
        // Listeners now get the hint with the real count, unlike the zero-count hint sent before
        // loading.
        controllerReadyListener?.onSearchHintReady(getSearchHint(units.size))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        val view = inflater.inflate(R.layout.controller_video, container, false)

        videoUnitsListAdapter = VideoUnitsListAdapter(object : OnItemClickListener<UnitModel> {
            override fun onItemClick(item: UnitModel, v: View, position: Int) {
                // Only a reported position of 0 navigates; other values are ignored.
                when (position) {
                    /**
                     * navigate to unit video
                     */
                    0 -> {
                        // A tap arriving before the previous one is processed is dropped.
                        if (clickProcessing)
                            return

                        clickProcessing = true
                        presenter.goToUnitVideo(item)
                    }
                }
            }
        })
        view.unitsRecyclerView.apply {
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            // Change animations are disabled and then the animator removed, so setData redraws
            // rows without animation.
            itemAnimator = null
            layoutManager = LinearLayoutManager(view.context)
            adapter = videoUnitsListAdapter
            // Lets the pool keep any number of recycled rows of view type 0.
            recycledViewPool.setMaxRecycledViews(0, Integer.MAX_VALUE)
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Any scroll state change hides the keyboard.
                    hideKeyboard()
                }
            })
        }

        view.searchView.setOnSearchQueryListener(object : SearchView.OnSearchQueryListener {
            override fun onQueryTextChanged(query: String) {
                // Each query change reruns the adapter filter, the same path filter() uses for
                // outside queries.
                videoUnitsListAdapter.filter.filter(query)
            }
        })

        return view
    }

    override fun clickProcessed() {
        clickProcessing = false
    }

    override fun showProgressBar(show: Boolean) {
        if (showProgress) {
            setVisible(show, view!!.progressBar)
            // Showing progress hides the no-units text so both never appear together.
            if (show) {
                gone(view!!.noUnitsTextView)
            }
        }
    }

    override fun filter(query: String) {
        videoUnitsListAdapter.filter.filter(query)
    }

    override fun getSearchHint(unitsSize: Int): String? {
        val hint = when {
            activity != null -> String.format(
                    activity!!.resources.getString(R.string.search_among_units),
                    unitsSize
            )
            else -> null
        }
        return when {
            // With zero units every '0' character is stripped from the formatted text, including
            // any in the resource itself; without an activity the hint is null and the search view
            // gets an empty hint.
            hint != null && unitsSize == 0 -> hint.replace("0", "")
            else -> hint
        }
    }

    override fun setSearchHintReadyListener(searchHintReadyListener: SearchHintReadyListener?) {
        this.controllerReadyListener = searchHintReadyListener
    }
}
