/*
 * Sends session requests through SessionApi: login by token or auth hash, token deletion, locator
 * link creation, video token lookup or creation, session check and logout. Each method builds its
 * parameters as a Gson JsonObject, serialises it to a string and sends it with a URL from
 * UrlHelper. Every call except logout passes its response through checkError, inherited from
 * BaseService. Both login paths filter the unit id lists in the returned Session before converting
 * it to SessionData. The only state is the two injected collaborators.
 */
package com.jalberix.wialon.remote.session

import android.os.Build

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.jalberix.wialon.data.UrlHelper
import com.jalberix.wialon.data.model.SessionData
import com.jalberix.wialon.data.repository.session.SessionRemote
import com.jalberix.wialon.remote.api.BaseService
import com.jalberix.wialon.remote.model.Property
import com.jalberix.wialon.remote.model.Session

import org.json.JSONObject

class SessionService(
  private val sessionApi: SessionApi,
  private val urlHelper: UrlHelper
) : BaseService(), SessionRemote {

  /**
   * Copies each unit id into the "items" array and sends the requested duration as "dur". The
   * response from checkError is returned as the link string.
   */
  override fun createLocatorUrl(time: Long, unitsIds: LongArray, sid: String): String {
    val array = JsonArray().apply {
      unitsIds.forEach {
        add(it)
      }
    }
    val jo = JsonObject().apply {
      addProperty("callMode", "create")
      addProperty("app", "locator")
      addProperty("at", 0)
      addProperty("dur", time)
      addProperty("fl", 256)
      // "p" is a JSON text nested as a string value, so the server receives it escaped, not as a
      // nested object.
      addProperty(
        "p", JSONObject().put("note", "").put("zones", 0)
          .put("tracks", 0).toString()
      )
      add("items", array)
    }
    return checkError(
      sessionApi.createLocatorUrl(urlHelper.authUrl, jo.toString(), sid)
    )
  }

  /**
   * appName joins the application id, SDK level and version code. For example, "a.b", SDK 33 and
   * 120 give "mwca.a.b.os33.v120".
   */
  override fun loginToken(applicationId: String, appVersionCode: Long, token: String): SessionData {
    val jo = JsonObject().apply {
      addProperty("token", token)
      addProperty("checkService", "wialon_mobile_client")
      addProperty(
        "appName",
        "mwca.$applicationId.os${Build.VERSION.SDK_INT}.v$appVersionCode"
      )
    }
    val result = checkError(sessionApi.loginToken(urlHelper.authUrl, jo.toString()))
    // Filtering happens before toData, so the returned SessionData only sees the intersected unit
    // ids.
    result.mergeMonitoringUnitIds()
    return result.toData()
  }

  override fun deleteToken(token: String, sid: String) {
    val jo = JsonObject().apply {
      addProperty("callMode", "delete")
      addProperty("h", token)
    }
    checkError(sessionApi.deleteToken(urlHelper.authUrl, jo.toString(), sid))
  }

  override fun loginAuthHash(appId: String, hash: String): SessionData {
    val jo = JsonObject().apply {
      addProperty("authHash", hash)
      addProperty("checkService", "wialon_mobile_client")
      addProperty("operateAs", "")
    }
    val result = checkError(sessionApi.loginAuthHash(urlHelper.authUrl, jo.toString()))
    // Same post-processing as loginToken, so both login paths give consistent unit id lists.
    result.mergeMonitoringUnitIds()
    return result.toData()
  }

  override fun logout(sid: String) {
    // This call goes to apiUrl rather than authUrl, and its response is discarded without
    // checkError.
    sessionApi.logout(urlHelper.apiUrl, sid)
  }

  override fun checkSession(sid: String) {
    checkError(sessionApi.checkSession(urlHelper.authUrl, sid))
  }

  override fun getOrCreateVideoToken(userId: Long, sid: String): String {
    val joGet = JsonObject().apply {
      addProperty("app", VIDEO_SERVICE)
    }
    var token = checkError(sessionApi.getVideoToken(urlHelper.authUrl, joGet.toString(), sid))
    // An empty token from the lookup triggers a second, create request. A non-empty one is
    // returned as is.
    if (token.isEmpty()) {
      val joCreate = JsonObject().apply {
        addProperty("callMode", "create")
        addProperty("app", VIDEO_SERVICE)
        addProperty("dur", 0)
        addProperty("at", 0)
        // A literal JSON string with an empty videoKey, sent as a string value like "p" in
        // createLocatorUrl.
        addProperty("p", "{\"videoKey\":\"\"}")
        addProperty("fl", 0x2700)
      }
      token = checkError(sessionApi.createVideoToken(urlHelper.authUrl, joCreate.toString(), sid))
    }
    return token
  }

  // Keeps only the mobile-created unit ids that are also hosting-created ids;
  // without hosting ids the list becomes empty.
  private fun Session.mergeMonitoringUnitIds() {
    // A missing property or a null mobile list returns early and leaves the session untouched.
    val mobileIds = this.user.property?.mobileMonitoringUnitsCreatedIds ?: return

    val hostingIds = if (this.user.property?.hostingMonitoringUnitsCreatedIds != null) {
      this.user.property?.hostingMonitoringUnitsCreatedIds.orEmpty()
    } else {
      setOf()
    }

    // intersect keeps the order of mobileIds and drops duplicates. For example, mobile [3,1,3,2]
    // with hosting {2,3} gives [3,2].
    this.user.property?.mobileMonitoringUnitsCreatedIds =
      mobileIds.intersect(hostingIds).toList()
  }

  companion object {
    /**
     * Used as "app" in both the lookup and create requests, so the created token is the one later
     * lookups find.
     */
    const val VIDEO_SERVICE = "Video service"
  }
}
