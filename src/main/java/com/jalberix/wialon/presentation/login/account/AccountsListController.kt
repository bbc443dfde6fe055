/*
 * Android view for choosing a stored account or entering a server and token, backed by
 * AccountsListContract.Presenter. Its start mode lives in the args Bundle, so it survives
 * recreation. onCreateView builds the view and keeps references to its parts, which onDestroyView
 * drops; while no view exists, the show methods do nothing. Each attach asks the presenter to load
 * accounts, and the presenter calls back into the show methods.
 */
package com.jalberix.wialon.presentation.login.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.jalberix.wialon.R
import com.jalberix.wialon.data.UrlSource
import com.jalberix.wialon.domain.entities.AppAccount
import com.jalberix.wialon.presentation.BaseController
import com.jalberix.wialon.presentation.support.setVisible
import kotlinx.android.synthetic.main.controller_accounts_list.view.*

/**
 * The stored accounts (a tap logs in with one) and the login form: server address and token.
 */
class AccountsListController : BaseController<AccountsListContract.ContractView, AccountsListContract.Presenter>,
    AccountsListContract.ContractView {

    constructor(args: Bundle) : super(args)

    // Stores the mode as the enum ordinal; state reads it back through StateList.fromInt.
    constructor(state: StateList, accountName: String?, showTutorial: Boolean) : super() {
        args.putInt(KEY_STATE, state.ordinal)
        args.putString(KEY_ACCOUNT_NAME, accountName)
        args.putBoolean(KEY_SHOW_TUTORIAL, showTutorial)
    }

    private val state: StateList
        get() = StateList.fromInt(args.getInt(KEY_STATE))

    private var accountsLayout: LinearLayout? = null
    private var formLayout: LinearLayout? = null
    private var progressBar: ProgressBar? = null
    private var errorTextView: TextView? = null

    override fun createPresenter(): AccountsListContract.Presenter = component.accountsListPresenter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        val view = inflater.inflate(R.layout.controller_accounts_list, container, false)
        view.login_server_address.setText(UrlSource.getMainApiUrl())
        view.login_button.setOnClickListener {
            val server = view.login_server_address.text.toString().trim()
            val token = view.login_token.text.toString().trim()
            // Both fields must be non-empty after trimming; otherwise the tap does nothing and
            // shows no error.
            if (server.isNotEmpty() && token.isNotEmpty()) {
                hideKeyboard()
                presenter.onLoginClicked(server, token)
            }
        }
        formLayout = view.login_form
        accountsLayout = view.login_accounts
        progressBar = view.login_progress
        errorTextView = view.login_error
        return view
    }

    override fun onDestroyView(view: View) {
        super.onDestroyView(view)
        accountsLayout = null
        formLayout = null
        progressBar = null
        errorTextView = null
    }

    override fun onAttach(view: View) {
        super.onAttach(view)
        // Runs on every attach, so the list is reloaded each time; ACTIVE_LOGIN forces the form
        // open even when accounts exist.
        presenter.loadAccounts(state == StateList.ACTIVE_LOGIN)
    }

    override fun showAccounts(accounts: List<AppAccount>) {
        val layout = accountsLayout ?: return
        // Clearing first keeps repeated loads from stacking duplicate buttons.
        layout.removeAllViews()
        accounts.forEach { account ->
            val item = LayoutInflater.from(layout.context).inflate(R.layout.item_account, layout, false) as Button
            item.text = account.name
            item.setOnClickListener { presenter.onAccountClicked(account) }
            layout.addView(item)
        }
    }

    override fun showLoginForm() {
        // Only ever shows the form; nothing here hides it again.
        formLayout?.let { setVisible(true, it) }
    }

    override fun showProgress(show: Boolean) {
        progressBar?.let { setVisible(show, it) }
        // Any progress change hides the error, so a caller showing an error must hide progress
        // first, as the presenter's failure path does.
        errorTextView?.let { setVisible(false, it) }
    }

    override fun showLoginError() {
        errorTextView?.let {
            it.setText(R.string.login_failed)
            setVisible(true, it)
        }
    }

    fun signIn() {
        showLoginForm()
    }

    fun logout() {
        presenter.logout()
    }

    companion object {
        const val KEY_STATE = "AccountsListController.state"
        const val KEY_ACCOUNT_NAME = "AccountsListController.accountName"
        const val KEY_SHOW_TUTORIAL = "AccountsListController.showTutorial"

        enum class StateList {
            LIST, ACTIVE_LOGIN;

            companion object {
                /**
                 * An out-of-range ordinal falls back to LIST: 1 gives ACTIVE_LOGIN, 7 gives LIST,
                 * and a missing key reads as 0, which is also LIST.
                 */
                fun fromInt(value: Int): StateList = values().getOrElse(value) { LIST }
            }
        }
    }
}
