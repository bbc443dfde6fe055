/*
 * Mosby view state for the full-screen file screen that keeps the file URI across saved instance
 * state. saveInstanceState writes only the URI. restoreInstanceState reads the URI and a state
 * code, and the code falls back to STATE_DO_NOTHING when its key is absent. apply does something
 * only when the state is STATE_SHOW_LOADING.
 */
package com.jalberix.wialon.presentation.video.unitvideo.files

import android.os.Bundle
import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState

class VideoFilesFullScreenState : RestorableViewState<VideoFilesFullScreenContract.ContractView> {

    /**
     * Holds STATE_DO_NOTHING or STATE_SHOW_LOADING and is changed only by restoreInstanceState.
     */
    private var state = STATE_DO_NOTHING

    var fileUri: String? = null

    override fun saveInstanceState(out: Bundle) {
        out.putString(KEY_FILE_URI, fileUri)
    }

    override fun restoreInstanceState(bundle: Bundle?): RestorableViewState<VideoFilesFullScreenContract.ContractView>? {
        if (bundle == null) {
            //The State was newly created, so no state can be restored
            return null
        } else {
            fileUri = bundle.getString(KEY_FILE_URI)
            // Defaults to STATE_DO_NOTHING when the bundle has no entry for KEY_STATE.
            state = bundle.getInt(KEY_STATE, STATE_DO_NOTHING)
            return this
        }
    }

    /**
     * Has the same effect as setting fileUri directly.
     */
    fun setFilePath(fileUri: String){
        this.fileUri = fileUri
    }

    override fun apply(view: VideoFilesFullScreenContract.ContractView?, retained: Boolean) {
        if (state == STATE_SHOW_LOADING) {
            view?.hashCode()
        }
    }

    companion object {

        /**
         * Prefixing the keys with the class name keeps them from colliding with other entries in
         * the shared saved-state bundle.
         */
        private val KEY_FILE_URI = VideoFilesFullScreenState::class.java.name + "KeyFileUri"
        private val KEY_STATE = VideoFilesFullScreenState::class.java.name + "KeyState"
        private const val STATE_DO_NOTHING = 0
        private const val STATE_SHOW_LOADING = 1
    }
}
