/*
 * Decides where the app goes at launch and sends a one-time font scale analytics event. onStart
 * first starts the font scale check, then takes one of two paths. An auth hash, when given, is
 * used alone to log in. Otherwise the active account's stored token is fetched, and
 * checkStoredSession chooses between the root and the login screen. Every path ends in goToRoot or
 * goToLogin, and each of these runs one more interactor before navigating.
 */
package com.jalberix.wialon.presentation.login

import android.content.res.Resources
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.jalberix.wialon.domain.entities.AnalyticsEvent
import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent
import com.jalberix.wialon.domain.interactor.IsFirstStart
import com.jalberix.wialon.domain.interactor.IsFontScaleEventSent
import com.jalberix.wialon.domain.interactor.PostInitialization
import com.jalberix.wialon.domain.interactor.SetIsFontScaleEventSent
import com.jalberix.wialon.domain.interactor.auth.CheckSession
import com.jalberix.wialon.domain.interactor.auth.GetAccountToken
import com.jalberix.wialon.domain.interactor.auth.GetAccounts
import com.jalberix.wialon.domain.interactor.auth.GetActiveAccount
import com.jalberix.wialon.domain.interactor.auth.Login
import com.jalberix.wialon.domain.interactor.auth.LoginWithAuthHash
import com.jalberix.wialon.domain.interactor.auth.Logout
import com.jalberix.wialon.domain.interactor.migration.IsMigrationNeeded
import com.jalberix.wialon.presentation.AppNavigator
import javax.inject.Inject

/**
 * No stored account leads to login. A stored account goes to the root when its session is still
 * valid, or after logging in again with its token; when both fail, to login.
 */
class SplashPresenter @Inject constructor(
    private val getAccounts: GetAccounts,
    private val getActiveAccount: GetActiveAccount,
    private val getAccountToken: GetAccountToken,
    private val checkSession: CheckSession,
    private val postInitialization: PostInitialization,
    private val isFirstStart: IsFirstStart,
    private val login: Login,
    private val logout: Logout,
    private val isMigrationNeeded: IsMigrationNeeded,
    private val appNavigator: AppNavigator,
    private val isFontScaleEventSent: IsFontScaleEventSent,
    private val setIsFontScaleEventSent: SetIsFontScaleEventSent,
    private val analyticsPostEvent: AnalyticsPostEvent,
    private val loginWithAuthHash: LoginWithAuthHash
) : MvpBasePresenter<SplashContract.ContractView>(), SplashContract.Presenter {

    override fun onStart(authHash: String?) {
        sendFontScaleOnce()
        // A non-null hash skips the stored account entirely; the return keeps both paths from
        // navigating.
        if (authHash != null) {
            loginWithAuthHash.params(authHash).execute {
                it.either({ goToLogin() }, { goToRoot() })
            }
            return
        }
        // A failure to read the active account or its token goes straight to login, without
        // checking the session.
        getActiveAccount.execute {
            it.either({ goToLogin() }, { account ->
                getAccountToken.params(account.name).execute { tokenResult ->
                    tokenResult.either({ goToLogin() }, { token -> checkStoredSession(token) })
                }
            })
        }
    }

    private fun checkStoredSession(token: String?) {
        checkSession.execute {
            it.either({
                // With an invalid session and no usable token, for example null or "  ", no login
                // is attempted.
                if (token.isNullOrBlank()) {
                    goToLogin()
                } else {
                    login.params(token).execute { loginResult -> loginResult.either({ goToLogin() }, { goToRoot() }) }
                }
            }, { goToRoot() })
        }
    }

    private fun goToRoot() {
        // The root opens also when the first loading fails; its screens show their own errors.
        postInitialization.execute { appNavigator.goToRoot() }
    }

    private fun goToLogin() {
        // If the first-start flag can't be read, the accounts list is opened without the flag.
        isFirstStart.execute { it.either({ appNavigator.goToAccountsList() }, { first -> appNavigator.goToAccountsList(first) }) }
    }

    private fun sendFontScaleOnce() {
        isFontScaleEventSent.execute {
            // A failure to read the flag sends nothing; when the flag is false, the flag is set
            // without checking the result of the post.
            it.either({}, { sent ->
                if (!sent) {
                    // Resources.getSystem gives the system-wide configuration, so the value is the
                    // device font scale; for example, 1.3 is sent as "1.3".
                    val fontScale = Resources.getSystem().configuration.fontScale
                    analyticsPostEvent.params(AnalyticsEvent("Font_scale", "font_scale", fontScale.toString())).execute {}
                    setIsFontScaleEventSent.execute {}
                }
            })
        }
    }
}
