/*
 * Same save and restore logic as VideoFilesPreviewState, but bound to
 * VideoFilesContract.ContractView. Its unit and state keys are prefixed with this class's name, so
 * they differ from the preview state's keys. Both classes use the literal "KEY_STATE_S" for the
 * active flag.
 */
package com.jalberix.wialon.presentation.video.unitvideo.files

import android.os.Bundle

import com.jalberix.wialon.presentation.model.UnitModel
import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState

import java.util.ArrayList

class VideoFilesState : RestorableViewState<VideoFilesContract.ContractView> {
    companion object {
        private const val STATE_DO_NOTHING = 0
        private const val STATE_SHOW_LOADING = 1
        private const val STATE_SHOW_DATA = 2

        private val KEY_STATE = VideoFilesState::class.java.name + "KeyState"
        private val KEY_UNITS = VideoFilesState::class.java.name + "KeyUnits"
    }

    private var state = 0
    private var units = arrayListOf<UnitModel>()
    private var  isActive = false

    override fun apply(view: VideoFilesContract.ContractView?, retained: Boolean) {
    }

    override fun saveInstanceState(out: Bundle) {
        out.putParcelableArrayList(KEY_UNITS, units)
        out.putInt(KEY_STATE, STATE_SHOW_DATA)
        out.putBoolean("KEY_STATE_S", isActive)
    }

    /**
     * Keeps the caller's list reference and sets state to STATE_SHOW_DATA. Changes the caller
     * later makes to that list are included in the next save.
     */
    fun setUnits(units: ArrayList<UnitModel>) {
        this.units = units
        state = STATE_SHOW_DATA
    }

    fun setIsActive(isActive: Boolean) {
        this.isActive = isActive
    }

    override fun restoreInstanceState(bundle: Bundle?): RestorableViewState<VideoFilesContract.ContractView>? {
        if (bundle == null) return null

        // A missing list falls back to an empty one.
        units = bundle.getParcelableArrayList(KEY_UNITS) ?: arrayListOf()
        // A bundle without this key yields STATE_DO_NOTHING (0).
        state = bundle.getInt(KEY_STATE, STATE_DO_NOTHING)
        isActive = bundle.getBoolean("KEY_STATE_S", false)
        return this
    }
}
