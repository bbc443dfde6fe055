/*
 * Keeps the preview screen's unit list and an active flag across recreation, using Mosby's
 * RestorableViewState. saveInstanceState writes them to a Bundle and restoreInstanceState reads
 * them back. setUnits and setIsActive update the fields between those calls. apply is empty, so a
 * restore fills the fields without redrawing the view.
 */
package com.jalberix.wialon.presentation.video.unitvideo.files

import android.os.Bundle

import com.jalberix.wialon.presentation.model.UnitModel
import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState

import java.util.ArrayList

class VideoFilesPreviewState : RestorableViewState<VideoFilesPreviewContract.ContractView> {
    companion object {
        private const val STATE_DO_NOTHING = 0
        private const val STATE_SHOW_LOADING = 1
        private const val STATE_SHOW_DATA = 2

        private val KEY_STATE = VideoFilesPreviewState::class.java.name + "KeyState"
        private val KEY_UNITS = VideoFilesPreviewState::class.java.name + "KeyUnits"
    }

    private var state = 0
    private var units = arrayListOf<UnitModel>()
    private var  isActive = false

    override fun apply(view: VideoFilesPreviewContract.ContractView?, retained: Boolean) {
    }

    override fun saveInstanceState(out: Bundle) {
        out.putParcelableArrayList(KEY_UNITS, units)
        // Writes STATE_SHOW_DATA (2) whatever the state field holds, so a restore after this save
        // reads 2.
        out.putInt(KEY_STATE, STATE_SHOW_DATA)
        // The active flag uses the literal key "KEY_STATE_S", not a class-prefixed key.
        // restoreInstanceState must read the same literal.
        out.putBoolean("KEY_STATE_S", isActive)
    }

    fun setUnits(units: ArrayList<UnitModel>) {
        this.units = units
        state = STATE_SHOW_DATA
    }

    fun setIsActive(isActive: Boolean) {
        this.isActive = isActive
    }

    override fun restoreInstanceState(bundle: Bundle?): RestorableViewState<VideoFilesPreviewContract.ContractView>? {
        // A null bundle returns null, which signals that nothing was restored.
        if (bundle == null) return null

        // If no list is stored, units becomes a new empty list instead of null.
        units = bundle.getParcelableArrayList(KEY_UNITS) ?: arrayListOf()
        state = bundle.getInt(KEY_STATE, STATE_DO_NOTHING)
        isActive = bundle.getBoolean("KEY_STATE_S", false)
        return this
    }
}
