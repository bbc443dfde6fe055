package com.jalberix.wialon.presentation.settings.logout

import android.os.Bundle
import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState

/**
 * The screen keeps nothing of its own: the accounts list restores itself.
 */
class LogoutViewState : RestorableViewState<LogoutContract.ContractView> {
    override fun saveInstanceState(out: Bundle) {}

    override fun restoreInstanceState(savedState: Bundle?): RestorableViewState<LogoutContract.ContractView> = this

    override fun apply(view: LogoutContract.ContractView?, retained: Boolean) {}
}
