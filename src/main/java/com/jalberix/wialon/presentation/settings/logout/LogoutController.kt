/*
 * Logout screen that embeds an AccountsListController in a child router and forwards its own
 * buttons to it. The toolbar's add button calls signIn, and the bottom button, relabeled with the
 * logout string, calls logout. The user name (shown as the toolbar title) and the list state's
 * ordinal are kept in args, and each constructor builds a fresh child controller from that
 * ordinal. When the view is recreated, the child already living in the router replaces that fresh
 * instance, so clicks reach the attached one.
 */
package com.jalberix.wialon.presentation.settings.logout

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import com.bluelinelabs.conductor.RouterTransaction
import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.BaseViewStateController
import com.jalberix.wialon.presentation.login.account.AccountsListController

class LogoutController : BaseViewStateController<LogoutContract.ContractView, LogoutContract.Presenter, LogoutViewState>, LogoutContract.ContractView {

    var accountsListController: AccountsListController? = null

    constructor(args: Bundle) : super(args) {
        // The ordinal stored by the other constructor is turned back into a StateList; the cast
        // fails if the key is missing.
        accountsListController = AccountsListController(AccountsListController.Companion.StateList.fromInt(args.get(ARG_LOGIN_ACTIVE_ACCOUNT) as Int), null, false)
    }

    constructor(userName: String, loginActiveAccount: AccountsListController.Companion.StateList = AccountsListController.Companion.StateList.LIST) : super() {
        args.putInt(ARG_LOGIN_ACTIVE_ACCOUNT, loginActiveAccount.ordinal)
        args.putString(ARG_USER_NAME, userName)
        accountsListController = AccountsListController(AccountsListController.Companion.StateList.fromInt(args.get(ARG_LOGIN_ACTIVE_ACCOUNT) as Int), null, false)

    }

    override fun createPresenter(): LogoutContract.Presenter {
        return component.logoutPresenter()
    }

    override fun createViewState(): LogoutViewState {
        return LogoutViewState()
    }

    override fun onNewViewStateInstance() {

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        var view = inflater.inflate(R.layout.controller_logout, container, false)
        view.findViewById<Button>(R.id.signInButton).text = activity?.getString(R.string.logout)
        view.findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            activity?.onBackPressed()
        }

        view.findViewById<Toolbar>(R.id.toolbar).findViewById<ImageView>(R.id.btn_add_account).setOnClickListener { onAddAccountClick() }
        view.findViewById<Button>(R.id.signInButton).setOnClickListener { onLogoutClick() }

        view.findViewById<Toolbar>(R.id.toolbar).title = args.get(ARG_USER_NAME) as String

        // The child router keeps its last controller on back instead of popping it, so the account
        // list stays in place.
        val router = getChildRouter(view.findViewById<FrameLayout>(R.id.nestedScrollView)).setPopsLastView(false)

        if (!router.hasRootController()) {
            router.setRoot(RouterTransaction.with(accountsListController!!))
        } else {
            // The router already holds the restored child, so that instance becomes the click
            // target instead of the unattached one built in the constructor.
            accountsListController = router.backstack.first().controller as AccountsListController
            router.rebindIfNeeded()
        }

        return view
    }

    private fun onAddAccountClick() {
        accountsListController?.signIn()
    }

    private fun onLogoutClick() {
        accountsListController?.logout()
    }

    private val ARG_LOGIN_ACTIVE_ACCOUNT = ".arg_login_active_account"
    private val ARG_USER_NAME = ".arg_user_name"
}
