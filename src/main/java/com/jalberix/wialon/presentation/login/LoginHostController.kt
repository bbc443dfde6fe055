/*
 * Stores the chosen StateList as its ordinal in args under KEY_STATE. On each view creation it
 * turns that back into a state with StateList.fromInt, which seeds the root AccountsListController
 * of the child router. Subclasses pick the state and supply their presenter.
 */
package com.jalberix.wialon.presentation.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bluelinelabs.conductor.RouterTransaction
import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.BaseController
import com.jalberix.wialon.presentation.BaseMvpView
import com.jalberix.wialon.presentation.login.account.AccountsListController
import com.jalberix.wialon.presentation.login.account.AccountsListController.Companion.StateList
import kotlinx.android.synthetic.main.controller_login.view.*

/**
 * A login screen: the accounts list with the login form, in a child router.
 */
abstract class LoginHostController<V : BaseMvpView, P : MvpPresenter<V>> : BaseController<V, P> {

    constructor(args: Bundle) : super(args)

    constructor(state: StateList) : super() {
        args.putInt(KEY_STATE, state.ordinal)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        val view = inflater.inflate(R.layout.controller_login, container, false)
        val childRouter = getChildRouter(view.login_container)
        // The child router keeps its backstack across view recreation, so the root is set only the
        // first time; setting it again would replace the user's place in the login flow.
        if (!childRouter.hasRootController()) {
            childRouter.setRoot(RouterTransaction.with(
                AccountsListController(StateList.fromInt(args.getInt(KEY_STATE)), null, false)))
        }
        return view
    }

    companion object {
        const val KEY_STATE = "LoginHostController.state"
    }
}
