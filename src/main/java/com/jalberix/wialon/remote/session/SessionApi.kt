/*
 * Declares the session calls the remote layer makes: token and auth-hash logins that return a
 * Session, logout and session checks, token deletion, and locator and video token requests. Each
 * returns a RemoteResponse. Every call except the two logins also takes the session id.
 */
package com.jalberix.wialon.remote.session

import com.jalberix.wialon.remote.api.RemoteResponse
import com.jalberix.wialon.remote.model.Session

interface SessionApi {
    fun createLocatorUrl(endpoint: String, paramsJson: String, sid: String): RemoteResponse<String>
    fun loginToken(endpoint: String, paramsJson: String): RemoteResponse<Session>
    fun loginAuthHash(endpoint: String, paramsJson: String): RemoteResponse<Session>
    fun deleteToken(endpoint: String, paramsJson: String, sid: String): RemoteResponse<Unit>
    fun logout(endpoint: String, sid: String): RemoteResponse<Unit>
    fun checkSession(endpoint: String, sid: String): RemoteResponse<Unit>
    fun getVideoToken(endpoint: String, paramsJson: String, sid: String): RemoteResponse<String>
    fun createVideoToken(endpoint: String, paramsJson: String, sid: String): RemoteResponse<String>
}
