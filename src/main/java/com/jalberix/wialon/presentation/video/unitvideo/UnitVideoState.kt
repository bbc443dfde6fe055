/*
 * Saves and restores a unit list, a display state code and an active flag through Android
 * instance-state bundles for the unit video view; applying the state to a view does nothing.
 */
package com.jalberix.wialon.presentation.video.unitvideo

import android.os.Bundle
import com.jalberix.wialon.presentation.model.UnitModel
import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState
import java.util.ArrayList

class UnitVideoState : RestorableViewState<UnitVideoContract.ContractView> {

    companion object {
        private val KEY_UNITS = UnitVideoState::class.java.name + "KeyUnits"
        private val KEY_STATE = UnitVideoState::class.java.name + "KeyState"
        private const val KEY_STATE_S = "KEY_STATE_S"

        private const val STATE_DO_NOTHING = 0
        private const val STATE_SHOW_LOADING = 1
        private const val STATE_SHOW_DATA = 2
    }

    /**
     * Starts as STATE_DO_NOTHING and becomes STATE_SHOW_DATA once setUnits is called.
     */
    private var state: Int = 0
    private var units: ArrayList<UnitModel> = ArrayList()
    private var isActive: Boolean = false

    override fun apply(contractView: UnitVideoContract.ContractView?, retained: Boolean) {
        // Nothing to do
    }

    override fun saveInstanceState(out: Bundle) {
        out.putParcelableArrayList(KEY_UNITS, units)
        // Writes STATE_SHOW_DATA whatever the state field currently holds.
        out.putInt(KEY_STATE, STATE_SHOW_DATA)
        out.putBoolean(KEY_STATE_S, isActive)
    }

    fun setUnits(units: ArrayList<UnitModel>) {
        // Keeps the caller's list itself rather than a copy.
        this.units = units
        this.state = STATE_SHOW_DATA
    }

    fun setIsActive(isActive: Boolean) {
        this.isActive = isActive
    }

    override fun restoreInstanceState(bundle: Bundle?): RestorableViewState<UnitVideoContract.ContractView>? {
        // A null bundle yields null; missing keys fall back to an empty list, STATE_DO_NOTHING and
        // false.
        if (bundle == null) return null
                units = bundle.getParcelableArrayList<UnitModel>(KEY_UNITS) ?: ArrayList()
        state = bundle.getInt(KEY_STATE, STATE_DO_NOTHING)
        isActive = bundle.getBoolean(KEY_STATE_S, false)
        return this
    }
}
