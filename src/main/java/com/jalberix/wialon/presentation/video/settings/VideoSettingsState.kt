package com.jalberix.wialon.presentation.video.settings

import android.os.Bundle
import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState

class VideoSettingsState: RestorableViewState<VideoSettingsContract.ContractView> {

    /**
     * Starts at 0, which equals STATE_DO_NOTHING, so a fresh state calls onRestored when applied.
     */
    private var state: Int = 0

    override fun apply(view: VideoSettingsContract.ContractView?, retained: Boolean) {
        when(state) {
            // Of the two modes, only this one calls back into the view.
            STATE_DO_NOTHING -> view?.onRestored()
            STATE_SHOW_LOADING -> {

            }
        }
    }

    fun setStateLoading() {
        state = STATE_SHOW_LOADING
    }

    fun setStateNothing() {
        state = STATE_DO_NOTHING
    }

    override fun saveInstanceState(out: Bundle) {
    }

    override fun restoreInstanceState(bundle: Bundle?):
            RestorableViewState<VideoSettingsContract.ContractView>? {
        // A null bundle yields null, meaning nothing to restore; any other bundle reuses this same
        // instance with its current mode.
        return when (bundle) {
            null -> null
            else -> this
        }
    }

    companion object {
        private const val STATE_DO_NOTHING = 0
        private const val STATE_SHOW_LOADING = 1

        private val KEY_STATE = VideoSettingsState::class.java.name + "KeyState"
    }
}
