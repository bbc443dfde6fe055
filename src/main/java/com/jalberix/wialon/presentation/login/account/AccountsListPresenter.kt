/*
 * Runs the login screen. It loads stored accounts into the view and logs in with either a tapped
 * account's stored token or a server address and token typed into the form; on success it stores
 * the account and moves to the root. Both login paths meet in loginWithToken, and both failure
 * paths meet in showFailure, which hides progress and shows the error. View updates go through
 * ifViewAttached, so results arriving while no view is attached are dropped.
 */
package com.jalberix.wialon.presentation.login.account

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.jalberix.wialon.data.UrlSource
import com.jalberix.wialon.domain.entities.AnalyticsEvent
import com.jalberix.wialon.domain.entities.AppAccount
import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent
import com.jalberix.wialon.domain.interactor.IsFirstStart
import com.jalberix.wialon.domain.interactor.PostInitialization
import com.jalberix.wialon.domain.interactor.auth.AddAccount
import com.jalberix.wialon.domain.interactor.auth.GetAccountToken
import com.jalberix.wialon.domain.interactor.auth.GetAccounts
import com.jalberix.wialon.domain.interactor.auth.GetActiveAccount
import com.jalberix.wialon.domain.interactor.auth.Login
import com.jalberix.wialon.domain.interactor.auth.Logout
import com.jalberix.wialon.domain.interactor.auth.RemoveAccount
import com.jalberix.wialon.domain.interactor.auth.SetActiveAccount
import com.jalberix.wialon.domain.interactor.localexpiration.GetLocalExpirationInfo
import com.jalberix.wialon.presentation.AppNavigator
import javax.inject.Inject

/**
 * Logs in with a server address and a token, stores the account as the active one and opens the
 * root; a stored account logs in again with its own token.
 */
class AccountsListPresenter @Inject constructor(
    private val postInitialization: PostInitialization,
    private val getAccounts: GetAccounts,
    private val addAccount: AddAccount,
    private val login: Login,
    private val getActiveAccount: GetActiveAccount,
    private val removeAccount: RemoveAccount,
    private val getAccountToken: GetAccountToken,
    private val setActiveAccount: SetActiveAccount,
    private val logout: Logout,
    private val isFirstStart: IsFirstStart,
    private val appNavigator: AppNavigator,
    private val getLocalExpirationInfo: GetLocalExpirationInfo,
    private val analyticsPostEvent: AnalyticsPostEvent
) : MvpBasePresenter<AccountsListContract.ContractView>(), AccountsListContract.Presenter {

    override fun loadAccounts(showLoginForm: Boolean) {
        getAccounts.params(true).execute {
            // A read failure shows only the form. An empty list shows no buttons and also opens
            // the form, since all over no accounts is true.
            it.either({ ifViewAttached { view -> view.showLoginForm() } }, { accounts ->
                ifViewAttached { view ->
                    view.showAccounts(accounts)
                    // Logged-out accounts keep no token: with none to tap, the form shows.
                    if (showLoginForm || accounts.all { account -> account.token.isNullOrBlank() }) view.showLoginForm()
                }
            })
        }
    }

    override fun onAccountClicked(account: AppAccount) {
        ifViewAttached { it.showProgress(true) }
        getAccountToken.params(account.name).execute {
            it.either({ showFailure() }, { token ->
                if (token.isNullOrBlank()) {
                    showFailure()
                } else {
                    loginWithToken(token)
                }
            })
        }
    }

    override fun onLoginClicked(serverUrl: String, token: String) {
        UrlSource.mainApiUrl = serverUrl.trimEnd('/')
        UrlSource.serverAuthUrl = UrlSource.mainApiUrl
        ifViewAttached { it.showProgress(true) }
        loginWithToken(token)
    }

    private fun loginWithToken(token: String) {
        login.params(token).execute {
            it.either({ showFailure() }, { user ->
                analyticsPostEvent.params(AnalyticsEvent("Login", "login", "token")).execute {}
                // An account whose user has no name is stored under the token itself. If adding
                // the account fails, the root still opens, only without a new active account; the
                // result of setting the active account is ignored as well.
                addAccount.params(user.name ?: token).execute { added ->
                    added.either({ openRoot() }, { account ->
                        setActiveAccount.params(account).execute { openRoot() }
                    })
                }
            })
        }
    }

    private fun openRoot() {
        // Progress is not hidden here; the screen is left through navigation after initialization,
        // whatever its result.
        postInitialization.execute { appNavigator.goToRoot() }
    }

    private fun showFailure() {
        ifViewAttached {
            it.showProgress(false)
            it.showLoginError()
        }
    }

    override fun logout() {
        // The accounts list opens again whatever the logout's result.
        logout.execute { appNavigator.goToAccountsList() }
    }
}
