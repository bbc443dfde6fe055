package com.jalberix.wialon.presentation.login

import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.jalberix.wialon.presentation.BaseMvpView

interface SplashContract {

    interface ContractView : BaseMvpView

    interface Presenter : MvpPresenter<ContractView> {
        /**
         * With an auth hash the user is logged in by it; otherwise the stored session decides.
         */
        fun onStart(authHash: String?)
    }
}
