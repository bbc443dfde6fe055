package com.jalberix.wialon.data.repository.account

/**
 * Accounts stored on the device; one of them is the active one.
 */
interface AccountLocal {
    fun getAppAccounts(): List<AccountData>
    fun getActiveAccount(): AccountData?
    fun setActiveAccount(account: AccountData)
    fun removeActiveAccount()
    fun logoutFromAccount(account: AccountData)
    /**
     * Stores an account named user for the current server and session token, replacing one of
     * the same name.
     */
    fun addAccount(user: String): AccountData?
    fun removeAccount(account: AccountData)
    fun getAccountServerUrl(account: AccountData): String?
    fun getAccountToken(account: AccountData): String?
}
