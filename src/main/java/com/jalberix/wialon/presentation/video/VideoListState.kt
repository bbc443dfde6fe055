/*
 * Keeps the unit list shown by the video list view so Mosby can write it to a Bundle and give it
 * back to a recreated view. setUnits records the list and marks it for display, apply replays it
 * on the view, and the save and restore methods carry both through the Bundle.
 */
package com.jalberix.wialon.presentation.video

import android.os.Bundle
import com.jalberix.wialon.presentation.model.UnitModel
import com.jalberix.wialon.presentation.video.VideoListContract.ContractView
import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState

class VideoListState : RestorableViewState<ContractView> {

    private var state = STATE_DO_NOTHING

    private var units : ArrayList<UnitModel> = arrayListOf()

    override fun saveInstanceState(out: Bundle) {
        out.putParcelableArrayList(KEY_UNITS, units)
        // The saved state is always STATE_SHOW_DATA, whatever state holds, so any restored
        // instance calls onUnitsLoaded, with an empty list if setUnits never ran.
        out.putInt(KEY_STATE, STATE_SHOW_DATA)
    }

    override fun restoreInstanceState(savedState: Bundle?): RestorableViewState<ContractView>? {
        // A null Bundle returns null, which tells the caller that nothing was restored.
        return if (savedState == null) {
            null
        } else {
            // A missing list falls back to an empty one, so units is never null.
            units = savedState.getParcelableArrayList<UnitModel>(KEY_UNITS) ?: arrayListOf()
            state = savedState.getInt(KEY_STATE, STATE_DO_NOTHING)
            this
        }
    }

    override fun apply(view: ContractView?, retained: Boolean) {
        view ?: return
        when (state) {
            STATE_DO_NOTHING -> {} // no-op
            STATE_SHOW_DATA -> view.onUnitsLoaded(units) // apply new items
        }
    }

    fun setUnits(items: ArrayList<UnitModel>) {
        this.units = items
        state = STATE_SHOW_DATA
    }

    companion object {
        private val KEY_UNITS = VideoListState::class.java.name + "KeyUnits"
        private val KEY_STATE = VideoListState::class.java.name + "KeyState"

        /** View will do nothing (no-op)  */
        private val STATE_DO_NOTHING = 0

        private val STATE_SHOW_LOADING = 1

        /** View will show items  */
        private val STATE_SHOW_DATA = 2
    }
}
