/*
 * Empty view and presenter contracts for the logout screen; they only fix the Mosby types.
 */
package com.jalberix.wialon.presentation.settings.logout

import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.jalberix.wialon.presentation.BaseMvpView

interface LogoutContract {
    interface ContractView : BaseMvpView
    interface Presenter : MvpPresenter<ContractView>
}
