/*
 * Keeps a stream file URI and a small state code so Mosby can write them into a Bundle and read
 * them back when the view is recreated. saveInstanceState writes only the URI, while
 * restoreInstanceState reads both the URI and the state code into this same object.
 */
package com.jalberix.wialon.presentation.video.unitvideo.livestream

import android.os.Bundle
import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState

class StreamingFullScreenState : RestorableViewState<StreamingFullScreenContract.ContractView> {

    companion object {
        private const val STATE_DO_NOTHING = 0
        private const val STATE_SHOW_LOADING = 1

        private val KEY_FILE_URI = StreamingFullScreenState::class.java.name + "KeyFileUri"
        private val KEY_STATE = StreamingFullScreenState::class.java.name + "KeyState"
    }

    private var state = STATE_DO_NOTHING

    var fileUri: String? = null

    /**
     * Same effect as assigning fileUri directly, but only accepts a non-null value.
     */
    fun setFilePath(fileUri: String) {
        this.fileUri = fileUri
    }


    override fun saveInstanceState(out: Bundle) {
        out.putString(KEY_FILE_URI, fileUri)
    }

    override fun apply(view: StreamingFullScreenContract.ContractView?, retained: Boolean) {
        when (state) {
            STATE_SHOW_LOADING -> view?.let { }
            else -> {
            }
        }
    }

    override fun restoreInstanceState(bundle: Bundle?): RestorableViewState<StreamingFullScreenContract.ContractView>? {
        // A null bundle restores nothing and yields null; otherwise this instance is returned with
        // its fields overwritten.
        return bundle?.let {
            fileUri = bundle.getString(KEY_FILE_URI)
            // Bundle.getInt gives 0 for an absent key, which equals STATE_DO_NOTHING.
            state = bundle.getInt(KEY_STATE)

            return this
        }
    }
}
