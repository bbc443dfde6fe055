/*
 * Holds a unit list, an active flag and a state code, and writes them to and reads them from a
 * Bundle for Mosby's restorable view state. apply does nothing, so restored values never reach the
 * view.
 */
package com.jalberix.wialon.presentation.video.unitvideo.files.delete

import android.os.Bundle
import com.jalberix.wialon.presentation.model.UnitModel
import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState

class DeleteVideoFilesState : RestorableViewState<DeleteVideoFilesContract.ContractView> {

    private var units = ArrayList<UnitModel>()
    private var isActive = false
    private var state = STATE_DO_NOTHING

    fun setUnits(units: ArrayList<UnitModel>) {
        this.units = units
        // Storing units also marks the state as showing data.
        this.state = STATE_SHOW_DATA
    }

    fun setIsActive(isActive: Boolean) {
        this.isActive = isActive
    }

    override fun apply(view: DeleteVideoFilesContract.ContractView?, retained: Boolean) {
    }

    override fun saveInstanceState(out: Bundle) {
        out.putParcelableArrayList(KEY_UNITS, units)
        // The stored code is STATE_SHOW_DATA whatever state holds now.
        out.putInt(KEY_STATE, STATE_SHOW_DATA)
        out.putBoolean("KEY_STATE_S", isActive)
    }

    override fun restoreInstanceState(bundle: Bundle?): RestorableViewState<DeleteVideoFilesContract.ContractView>? {
        bundle?.let {
            // A missing list becomes an empty one; a missing code becomes STATE_DO_NOTHING.
            units = it.getParcelableArrayList(KEY_UNITS) ?: ArrayList()
            state = it.getInt(KEY_STATE, STATE_DO_NOTHING)
            isActive = it.getBoolean("KEY_STATE_S", false)
            return this
        }
        // Null comes back only when no bundle is given.
        return null
    }

    companion object {
        private val KEY_UNITS = DeleteVideoFilesState::class.java.name + "KeyUnits"
        private val KEY_STATE = DeleteVideoFilesState::class.java.name + "KeyState"

        private val STATE_DO_NOTHING = 0
        private val STATE_SHOW_LOADING = 1
        private val STATE_SHOW_DATA = 2
    }
}
