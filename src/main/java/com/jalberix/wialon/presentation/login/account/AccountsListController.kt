package com.jalberix.wialon.presentation.login.account

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.jalberix.wialon.data.UrlSource
import com.jalberix.wialon.domain.entities.AppAccount
import com.jalberix.wialon.presentation.BaseController
import com.jalberix.wialon.presentation.support.dpToPx
import com.jalberix.wialon.presentation.support.setVisible

/**
 * The stored accounts (a tap logs in with one) and the login form: server address and token.
 */
class AccountsListController : BaseController<AccountsListContract.ContractView, AccountsListContract.Presenter>,
    AccountsListContract.ContractView {

    constructor(args: Bundle) : super(args)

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
        val context = container.context
        val padding = dpToPx(16f)
        val serverEditText = EditText(context).apply {
            hint = "Server address"
            inputType = InputType.TYPE_TEXT_VARIATION_URI
            setText(UrlSource.getMainApiUrl())
        }
        val tokenEditText = EditText(context).apply {
            hint = "Token"
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        }
        val loginButton = Button(context).apply {
            text = "Log in"
            setOnClickListener {
                val server = serverEditText.text.toString().trim()
                val token = tokenEditText.text.toString().trim()
                if (server.isNotEmpty() && token.isNotEmpty()) {
                    hideKeyboard()
                    presenter.onLoginClicked(server, token)
                }
            }
        }
        formLayout = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(serverEditText)
            addView(tokenEditText)
            addView(loginButton)
            setVisible(false, this)
        }
        accountsLayout = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        progressBar = ProgressBar(context).apply { setVisible(false, this) }
        errorTextView = TextView(context).apply { setVisible(false, this) }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(accountsLayout)
            addView(formLayout)
            addView(progressBar)
            addView(errorTextView)
        }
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
        presenter.loadAccounts(state == StateList.ACTIVE_LOGIN)
    }

    override fun showAccounts(accounts: List<AppAccount>) {
        val layout = accountsLayout ?: return
        layout.removeAllViews()
        accounts.forEach { account ->
            layout.addView(Button(layout.context).apply {
                text = account.name
                isAllCaps = false
                setOnClickListener { presenter.onAccountClicked(account) }
            })
        }
    }

    override fun showLoginForm() {
        formLayout?.let { setVisible(true, it) }
    }

    override fun showProgress(show: Boolean) {
        progressBar?.let { setVisible(show, it) }
        errorTextView?.let { setVisible(false, it) }
    }

    override fun showError(message: String) {
        errorTextView?.let {
            it.text = message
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
                fun fromInt(value: Int): StateList = values().getOrElse(value) { LIST }
            }
        }
    }
}
