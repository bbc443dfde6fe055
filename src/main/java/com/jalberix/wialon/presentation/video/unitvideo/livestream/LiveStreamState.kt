/*
 * Holds restorable view state for the live-stream screen: a unit list, a numeric state code and an
 * active flag, written to a Bundle under fixed keys and read back from it. setUnits also moves the
 * state code to the show-data value. restoreInstanceState returns null for a null bundle and
 * otherwise returns this same instance with its fields replaced.
 */
package com.jalberix.wialon.presentation.video.unitvideo.livestream

import android.os.Bundle
import com.jalberix.wialon.presentation.model.UnitModel
import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState

class LiveStreamState : RestorableViewState<LiveStreamContract.ContractView> {

    private var units = ArrayList<UnitModel>()
    private var state = 0
    private var isActive: Boolean = false

    override fun saveInstanceState(out: Bundle) {
        out.putParcelableArrayList(KEY_UNITS, units)
        out.putInt(KEY_STATE, state)
        out.putBoolean("KEY_STATE_S", isActive)
    }

    fun setUnits(units: ArrayList<UnitModel>) {
        this.units = units
        state = STATE_SHOW_DATA
    }

    fun setIsActive(isActive: Boolean) {
        this.isActive = isActive
    }

    override fun restoreInstanceState(`in`: Bundle?): RestorableViewState<LiveStreamContract.ContractView>? {
        if (`in` == null) {
            return null
        }
        // Missing entries fall back to defaults: an empty unit list, state 0 (STATE_DO_NOTHING)
        // and an inactive flag.
        units = `in`.getParcelableArrayList(KEY_UNITS) ?: arrayListOf()
        state = `in`.getInt(KEY_STATE, STATE_DO_NOTHING)
        isActive = `in`.getBoolean("KEY_STATE_S", false)
        return this
    }

    override fun apply(view: LiveStreamContract.ContractView?, retained: Boolean) {
    }

    companion object {
        /**
         * Both keys start with the class's fully qualified name, so they stay separate from other
         * entries in the same Bundle.
         */
        private val KEY_UNITS = LiveStreamState::class.java.name + "KeyUnits"
        private val KEY_STATE = LiveStreamState::class.java.name + "KeyState"
        private val STATE_SHOW_LOADING = 1
        private val STATE_SHOW_DATA = 2
        private val STATE_DO_NOTHING = 0
    }
}
