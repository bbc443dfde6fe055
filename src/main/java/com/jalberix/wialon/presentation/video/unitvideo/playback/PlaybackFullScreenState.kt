package com.jalberix.wialon.presentation.video.unitvideo.playback

import android.os.Bundle
import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState

class PlaybackFullScreenState
    : RestorableViewState<PlaybackFullScreenContract.ContractView> {

    private companion object {

        /**
         * Keys are prefixed with the class name so they do not clash with other entries in the
         * same Bundle.
         */
        val KEY_FILE_URI = PlaybackFullScreenState::class.java.name + "KeyFileUri"
        val KEY_STATE = PlaybackFullScreenState::class.java.name + "KeyState"

        const val STATE_DO_NOTHING = 0
        const val STATE_SHOW_LOADING = 1

    }

    var fileUri: String? = null
    private var state = STATE_DO_NOTHING

    /**
     * Save the state of this ViewState
     * Should not be null but can be empty
     * @param out the out Bundle
     */
    override fun saveInstanceState(out: Bundle) {
        out.putString(KEY_FILE_URI, fileUri)
    }

    /**
     * Applies this ViewState to the given view
     * @param view The view
     * @param retained true, if view has been retained. False if not
     */
    override fun apply(view: PlaybackFullScreenContract.ContractView?, retained: Boolean) {
        when (state) {
            STATE_SHOW_LOADING -> if (view != null) {
            }

            STATE_DO_NOTHING -> {
            }
        }
    }

    /**
     * Restores the state from a previous stored instance state
     * @param in previous stored instance state
     * @return the state that has been restored
     */
    override fun restoreInstanceState(`in`: Bundle?): RestorableViewState<PlaybackFullScreenContract.ContractView>? {
        // A null Bundle returns null, so nothing is restored. Otherwise this same instance is
        // returned.
        `in` ?: return null

        fileUri = `in`.getString(KEY_FILE_URI)
        // STATE_DO_NOTHING is the fallback whenever KEY_STATE is absent from the Bundle.
        state = `in`.getInt(KEY_STATE, STATE_DO_NOTHING)

        return this
    }

    fun setFilePath(fileUri: String) {
        this.fileUri = fileUri
    }


}
