/*
 * Keeps the playback screen's unit list, a numeric display state and an active flag across a
 * Bundle round trip. Setters fill the fields, saveInstanceState writes them under three keys, and
 * restoreInstanceState reads them back. When an entry is missing it falls back to an empty list,
 * STATE_DO_NOTHING and false.
 */
package com.jalberix.wialon.presentation.video.unitvideo.playback

import android.os.Bundle
import com.jalberix.wialon.presentation.model.UnitModel
import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState

class PlaybackState : RestorableViewState<PlaybackContract.ContractView> {
    private val STATE_DO_NOTHING = 0
    private val STATE_SHOW_LOADING = 1
    private val STATE_SHOW_DATA = 2

    private var units = arrayListOf<UnitModel>()
    private var state: Int = STATE_DO_NOTHING
    private var isActive: Boolean = false

    override fun apply(view: PlaybackContract.ContractView, retained: Boolean) {
    }

    override fun saveInstanceState(out: Bundle) {
        out.putParcelableArrayList(KEY_UNITS, units)
        out.putInt(KEY_STATE, state)
        out.putBoolean(KEY_STATE_S, isActive)
    }

    fun setUnits(units: ArrayList<UnitModel>) {
        this.units = units
        // Storing units also switches state to STATE_SHOW_DATA, so a saved state of 2 is written
        // together with the list it refers to.
        state = STATE_SHOW_DATA

    }

    fun setIsActive(isActive: Boolean) {
        this.isActive = isActive
    }


    override fun restoreInstanceState(bundle: Bundle?): RestorableViewState<PlaybackContract.ContractView>? {
        // A null bundle returns null instead of this, and the fields keep their current values.
        if (bundle == null) return null
        units = bundle.getParcelableArrayList(KEY_UNITS) ?: arrayListOf()
        state = bundle.getInt(KEY_STATE, STATE_DO_NOTHING)
        isActive = bundle.getBoolean(KEY_STATE_S, false)
        return this
    }

    companion object {
        private val KEY_UNITS = "${PlaybackState::class.java.name}KeyUnits"
        private const val KEY_STATE_S = "KEY_STATE_S"
        private val KEY_STATE = "${PlaybackState::class.java.name}KeyState"
    }

}
