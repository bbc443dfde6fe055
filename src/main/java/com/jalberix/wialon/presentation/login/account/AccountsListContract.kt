/*
 * Defines the calls between the accounts-and-login screen and its presenter: the view renders
 * accounts, the form, progress and a login error, and the presenter reacts to loading, taps, login
 * and logout.
 */
package com.jalberix.wialon.presentation.login.account

import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.jalberix.wialon.domain.entities.AppAccount
import com.jalberix.wialon.presentation.BaseMvpView

interface AccountsListContract {

    interface ContractView : BaseMvpView {
        fun showAccounts(accounts: List<AppAccount>)
        fun showLoginForm()
        fun showProgress(show: Boolean)
        fun showLoginError()
    }

    interface Presenter : MvpPresenter<ContractView> {
        fun loadAccounts(showLoginForm: Boolean)
        fun onAccountClicked(account: AppAccount)
        fun onLoginClicked(serverUrl: String, token: String)
        fun logout()
    }
}
