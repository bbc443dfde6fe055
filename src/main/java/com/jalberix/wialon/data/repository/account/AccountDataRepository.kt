/*
 * Serves accounts from AccountLocal, converting between data and domain models, with most calls
 * wrapped in withTry or suspendWithTry. getAccountTokenAndSetUrls also rewrites the shared
 * UrlSource hosts from the account's server URL before returning its token, so later readers of
 * UrlSource see the hosts chosen for the most recent account passed there.
 */
package com.jalberix.wialon.data.repository.account

import com.jalberix.wialon.data.UrlSource
import com.jalberix.wialon.data.mapper.toData
import com.jalberix.wialon.data.mapper.toDomain
import com.jalberix.wialon.data.repository.BaseRepository
import com.jalberix.wialon.domain.entities.AppAccount
import com.jalberix.wialon.domain.repository.AccountRepository
import javax.inject.Inject

class AccountDataRepository @Inject constructor(
  private val accountLocal: AccountLocal
) : AccountRepository, BaseRepository() {

  override fun getAppAccounts(showCurrentUser: Boolean) =
      withTry {
        var accounts = accountLocal.getAppAccounts()

        // If there is no active account, the filter compares against null, matches nothing and
        // keeps every account.
        if (!showCurrentUser) {
          val activeAccount = accountLocal.getActiveAccount()
          accounts = accounts
              .filter { appAccount -> appAccount != activeAccount }
        }

        return@withTry accounts.map { account -> account.toDomain() }
      }

  override fun getActiveAccount(): AppAccount = withTry {
    val activeAccount = accountLocal.getActiveAccount()

    // The !! throws inside withTry when no account is active.
    return@withTry activeAccount!!.toDomain(null)
  }

  override suspend fun setActiveAccount(account: AppAccount) {
    accountLocal.setActiveAccount(account.toData())
  }

  override suspend fun removeActiveAccount() {
    accountLocal.removeActiveAccount()
  }

  override fun logout(account: AppAccount) {
    return withTry {
      accountLocal.logoutFromAccount(account.toData())
    }
  }

  /**
   * The !! throws when AccountLocal returns null, and this call has no withTry wrapper.
   */
  override suspend fun addAccount(user: String) =
      accountLocal
          .addAccount(user)!!
          .run { AppAccount(name, type, sdkUrl, token) }

  override suspend fun removeAccount(account: AppAccount) {
    accountLocal.removeAccount(account.toData())
  }

  override suspend fun getAccountTokenAndSetUrls(accountName: String) =
      suspendWithTry {
        // Throws when no stored account has this name; with duplicate names the first one is used.
        val account = accountLocal
            .getAppAccounts()
            .firstOrNull { account -> account.name == accountName }!!

        // A missing server URL becomes an empty string, which never equals the official URL.
        val serverUrl = accountLocal.getAccountServerUrl(account) ?: ""

        // Pick API, auth and locator hosts depending on which server the account belongs to
        val customApiUrl = UrlSource.customApiUrl
        val testingServer = customApiUrl?.contains("hst-api.qa") == true
        val officialServer = serverUrl == "https://api.vendor.example"
        val internalGis = UrlSource.isInternalGis
        val hosting =
          testingServer.not() && officialServer.not() && internalGis.not()

        // Branches are checked in order, so a testing custom URL wins even for an official
        // account; hosting is true exactly when the others are false, so one branch always runs.
        when {
          testingServer -> {
            UrlSource.mainApiUrl = customApiUrl!!
            UrlSource.serverAuthUrl = customApiUrl
            UrlSource.locatorUrl = "http://develop.qa.vendor.example"
          }
          officialServer -> {
            UrlSource.mainApiUrl = "https://api.vendor.example"
            UrlSource.serverAuthUrl = "https://api.vendor.example"
            UrlSource.locatorUrl = "https://hosting.vendor.example"
          }
          internalGis -> {
            UrlSource.mainApiUrl = serverUrl
            UrlSource.serverAuthUrl = serverUrl
            UrlSource.locatorUrl = serverUrl
            // Only this branch sets gGeocodeUrl; the others leave whatever value it already had.
            UrlSource.gGeocodeUrl = "$serverUrl/gis_geocode"
          }
          hosting -> {
            UrlSource.mainApiUrl = "https://api.vendor.example"
            UrlSource.serverAuthUrl = "https://api.vendor.example"
            // The plain-http hosting address is switched to https; any other server URL, including
            // an empty one, becomes the locator as is.
            UrlSource.locatorUrl =
              if (serverUrl == "http://hosting.vendor.example") {
                "https://hosting.vendor.example"
              } else {
                serverUrl
              }
          }
        }

        return@suspendWithTry accountLocal.getAccountToken(account)
      }

}
