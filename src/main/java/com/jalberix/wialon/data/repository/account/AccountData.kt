/*
 * Holds one stored account: its name, type, server URL and token.
 */
package com.jalberix.wialon.data.repository.account

data class AccountData(val name: String, val type: String, val sdkUrl: String?, val token: String?)
