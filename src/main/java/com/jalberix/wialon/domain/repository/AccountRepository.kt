/*
 * Contract for stored app accounts: listing them, picking the active one, logging out, adding by
 * user name and removing. The switching, adding, removing and token lookup calls are suspend
 * functions.
 */
package com.jalberix.wialon.domain.repository

import com.jalberix.wialon.domain.entities.AppAccount

interface AccountRepository {
    fun getAppAccounts(showCurrentUser: Boolean): List<AppAccount>
    fun getActiveAccount(): AppAccount
    suspend fun setActiveAccount(account: AppAccount)
    suspend fun removeActiveAccount()
    fun logout(account: AppAccount)
    suspend fun addAccount(user: String): AppAccount
    suspend fun removeAccount(account: AppAccount)
    suspend fun getAccountTokenAndSetUrls(accountName: String): String?
}
