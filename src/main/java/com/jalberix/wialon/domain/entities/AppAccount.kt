/*
 * Account record in which name and type are required and sdkUrl and token may be absent.
 */
package com.jalberix.wialon.domain.entities

data class AppAccount(val name: String, val type: String, val sdkUrl: String?, val token: String?)
