/*
 * Declares a second login view and presenter pair that adds nothing to its Mosby base types.
 */
package com.jalberix.wialon.presentation.login

import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.jalberix.wialon.presentation.BaseMvpView

interface SingleLoginContract {
    interface ContractView : BaseMvpView
    interface Presenter : MvpPresenter<ContractView>
}
