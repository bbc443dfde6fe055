/*
 * Keeps the full account list as one JSON value under the key accounts, and the active account
 * only as its name under active. Accounts are told apart by name alone. Every change reads the
 * list, rebuilds it and writes it back whole.
 */
package com.jalberix.wialon.local.prefs

import android.content.Context
import com.jalberix.wialon.data.UrlSource
import com.jalberix.wialon.data.repository.account.AccountData
import com.jalberix.wialon.data.repository.account.AccountLocal

/**
 * Accounts in the "accounts" file. A new account takes the current server address and the token
 * of the session store.
 */
class AccountPrefs(context: Context) : PrefsStore(context, "accounts"), AccountLocal {

    /**
     * A second preferences file, read here only for its token key when an account is added.
     */
    private val session = context.getSharedPreferences("session", Context.MODE_PRIVATE)

    override fun getAppAccounts(): List<AccountData> = getJson<List<AccountData>>(ACCOUNTS) ?: emptyList()

    override fun getActiveAccount(): AccountData? {
        // A stored name with no matching account, e.g. after that account was filtered out, also
        // gives null.
        val name = prefs.getString(ACTIVE, null) ?: return null
        return getAppAccounts().firstOrNull { it.name == name }
    }

    override fun setActiveAccount(account: AccountData) = put(ACTIVE, account.name)

    override fun removeActiveAccount() = put(ACTIVE, null)

    /**
     * Keeps the account but forgets its token.
     */
    override fun logoutFromAccount(account: AccountData) =
        putJson(ACCOUNTS, getAppAccounts().map { if (it.name == account.name) it.copy(token = null) else it })

    /**
     * Serializes concurrent addAccount calls on this instance, so their read, filter and write
     * steps do not interleave.
     */
    @Synchronized
    override fun addAccount(user: String): AccountData? {
        val account = AccountData(user, ACCOUNT_TYPE, UrlSource.getMainApiUrl(), session.getString("token", null))
        // Re-adding an existing name drops the old entry and appends the new one: [a, b] plus a
        // becomes [b, a].
        putJson(ACCOUNTS, getAppAccounts().filter { it.name != user } + account)
        return account
    }

    override fun removeAccount(account: AccountData) {
        putJson(ACCOUNTS, getAppAccounts().filter { it.name != account.name })
        // Clears the active name only when it points at the removed account.
        if (prefs.getString(ACTIVE, null) == account.name) removeActiveAccount()
    }

    /**
     * Looked up in the stored list by name, so a stale account object still gets the saved value;
     * null when the name is unknown.
     */
    override fun getAccountServerUrl(account: AccountData): String? =
        getAppAccounts().firstOrNull { it.name == account.name }?.sdkUrl

    override fun getAccountToken(account: AccountData): String? =
        getAppAccounts().firstOrNull { it.name == account.name }?.token

    companion object {
        const val ACCOUNT_TYPE = "com.jalberix.wialon"
        private const val ACCOUNTS = "accounts"
        private const val ACTIVE = "active"
    }
}
