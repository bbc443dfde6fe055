package com.jalberix.wialon.presentation.whatsnew

import android.os.Bundle
import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState

/**
 * The list comes from resources, so a restored screen only needs to be told.
 */
class WhatsNewState : RestorableViewState<WhatsNewContract.ContractView> {
    override fun saveInstanceState(out: Bundle) {}

    override fun restoreInstanceState(savedState: Bundle?): RestorableViewState<WhatsNewContract.ContractView> = this

    override fun apply(view: WhatsNewContract.ContractView?, retained: Boolean) {
        view?.onRestored()
    }
}
