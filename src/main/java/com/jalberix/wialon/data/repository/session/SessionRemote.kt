/*
 * Server calls for a session: login by token or auth hash returning the session data, a session
 * check, logout, token deletion, the video token and locator links.
 */
package com.jalberix.wialon.data.repository.session

import com.jalberix.wialon.data.model.SessionData

interface SessionRemote {
    fun createLocatorUrl(time: Long, unitsIds: LongArray, sid: String): String
    fun loginToken(applicationId: String, appVersionCode: Long, token: String): SessionData
    fun deleteToken(token: String, sid: String)
    fun loginAuthHash(appId: String, hash: String): SessionData
    fun logout(sid: String)
    fun checkSession(sid: String)
    fun getOrCreateVideoToken(userId: Long, sid: String): String
}
