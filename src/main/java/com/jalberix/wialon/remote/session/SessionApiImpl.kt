/*
 * Wraps the remote service's session calls: creating, listing and deleting tokens, logging in by
 * token or auth hash, logging out and checking whether a session is alive. Each method builds a
 * Params set and sends it through the shared ApiClient inside BaseApi's withTry, whose block value
 * becomes the method's return value. A non-successful HTTP status goes to throwNetworkException. A
 * reply that parseError recognises as a service error is returned as that error, and only
 * otherwise is the reply read. Six of the eight methods send a sid; the two login methods instead
 * build a Session whose id is read from the reply's eid field.
 */
package com.jalberix.wialon.remote.session

import com.google.gson.Gson
import com.jalberix.wialon.remote.api.ApiClient
import com.jalberix.wialon.remote.api.BaseApi
import com.jalberix.wialon.remote.api.parseError
import com.jalberix.wialon.remote.api.RemoteResponse
import com.jalberix.wialon.remote.model.Session
import com.jalberix.wialon.remote.parser.toJsonTree
import com.jalberix.wialon.remote.parser.parseFeatures
import com.jalberix.wialon.remote.parser.parseItem

/**
 * The only state is the injected client, so calls share nothing else; each login parse creates a
 * fresh Gson.
 */
class SessionApiImpl(
    private val client: ApiClient
) : BaseApi(), SessionApi {

    /**
     * Posts token/update with the caller's params JSON and sid, and returns the reply object's h
     * field, or an empty string when the reply lacks h.
     */
    override fun createLocatorUrl(endpoint: String, paramsJson: String, sid: String): RemoteResponse<String> {
        return withTry {
            val fullUrl = "$endpoint/wialon/ajax.html"
            val params = ApiClient.Params().apply {
                put("svc", "token/update")
                put("params", paramsJson)
                put("sid", sid)
            }
            val response = client.callPost(fullUrl, params)
            if (!response.isSuccessful) {
                response.throwNetworkException()
            }
            // If the body is absent, tree is null, and unless parseError reports an error the
            // tree!! below throws inside withTry.
            val tree = response.body?.toJsonTree()
            if (!response.isSuccessful) {
                response.throwNetworkException()
            }
            val error = parseError(tree)
            if (error != null) {
                return@withTry RemoteResponse(error)
            }
            val jsonObject = tree!!.asJsonObject
            // The has check makes a missing h give an empty string rather than an exception; for a
            // reply like {"h":"abc"} the result is "abc".
            val url = if (jsonObject.has("h")) jsonObject.get("h").asString else ""
            RemoteResponse(url)
        }
    }

    /**
     * Logs in with token/login, which needs no sid, and maps the reply object into a Session.
     */
    override fun loginToken(endpoint: String, paramsJson: String): RemoteResponse<Session> {
        return withTry {
            val fullUrl = "$endpoint/wialon/ajax.html"
            val params = ApiClient.Params().apply {
                put("svc", "token/login")
                put("params", paramsJson)
            }
            val response = client.callPost(fullUrl, params)
            // The body is turned into a tree before the status check, so it is read even for a
            // failed response.
            val tree = response.body?.toJsonTree()
            if (!response.isSuccessful) {
                response.throwNetworkException()
            }
            val error = parseError(tree)
            if (error != null) {
                return@withTry RemoteResponse(error)
            }
            val jsonObject = tree!!.asJsonObject
            // JsonObject.get returns null for a missing key, so eid, wsdk_version, tm, user and
            // features are required here and their absence throws inside withTry.
            val sessionId = jsonObject.get("eid").asString
            val ajaxVersion = jsonObject.get("wsdk_version").asString
            val tm = jsonObject.get("tm").asLong
            // local_version, base_url, gis_geocode and gis_render are optional and fall back to an
            // empty string when the key is missing.
            val localVersion = if (jsonObject.get("local_version") != null) jsonObject.get("local_version").asString else ""
            val user = Gson().parseItem(jsonObject.get("user").asJsonObject)
            val baseUrl = if (jsonObject.get("base_url") != null) jsonObject.get("base_url").asString else ""
            val gisGeocode = if (jsonObject.get("gis_geocode") != null) jsonObject.get("gis_geocode").asString else ""
            val gisRender = if (jsonObject.get("gis_render") != null) jsonObject.get("gis_render").asString else ""
            val features = Gson().parseFeatures(jsonObject.get("features").asJsonObject)
            // The constructor takes localVersion before tm, which differs from the order the
            // fields are read above.
            val session = Session(sessionId, ajaxVersion, localVersion, tm, user, features, baseUrl, gisGeocode, gisRender)
            RemoteResponse(session)
        }
    }

    /**
     * Same reply parsing as loginToken, differing only in the core/use_auth_hash service. A change
     * to how the Session is built has to be made in both methods.
     */
    override fun loginAuthHash(endpoint: String, paramsJson: String): RemoteResponse<Session> {
        return withTry {
            val fullUrl = "$endpoint/wialon/ajax.html"
            val params = ApiClient.Params().apply {
                put("svc", "core/use_auth_hash")
                put("params", paramsJson)
            }
            val response = client.callPost(fullUrl, params)
            val tree = response.body?.toJsonTree()
            if (!response.isSuccessful) {
                response.throwNetworkException()
            }
            val error = parseError(tree)
            if (error != null) {
                return@withTry RemoteResponse(error)
            }
            val jsonObject = tree!!.asJsonObject
            val sessionId = jsonObject.get("eid").asString
            val ajaxVersion = jsonObject.get("wsdk_version").asString
            val tm = jsonObject.get("tm").asLong
            val localVersion = if (jsonObject.get("local_version") != null) jsonObject.get("local_version").asString else ""
            val user = Gson().parseItem(jsonObject.get("user").asJsonObject)
            val baseUrl = if (jsonObject.get("base_url") != null) jsonObject.get("base_url").asString else ""
            val gisGeocode = if (jsonObject.get("gis_geocode") != null) jsonObject.get("gis_geocode").asString else ""
            val gisRender = if (jsonObject.get("gis_render") != null) jsonObject.get("gis_render").asString else ""
            val features = Gson().parseFeatures(jsonObject.get("features").asJsonObject)
            val session = Session(sessionId, ajaxVersion, localVersion, tm, user, features, baseUrl, gisGeocode, gisRender)
            RemoteResponse(session)
        }
    }

    /**
     * Posts token/update with the caller's params and sid; the reply body is only checked for an
     * error, and success carries no data.
     */
    override fun deleteToken(endpoint: String, paramsJson: String, sid: String): RemoteResponse<Unit> {
        return withTry {
            val url = "$endpoint/wialon/ajax.html"
            val params = ApiClient.Params().apply {
                put("svc", "token/update")
                put("params", paramsJson)
                put("sid", sid)
            }
            val response = client.callPost(url, params)
            if (!response.isSuccessful) {
                response.throwNetworkException()
            }
            // Unlike the token and login methods, this passes the raw response to parseError
            // rather than a parsed JSON tree.
            val error = parseError(response)
            if (error != null) {
                RemoteResponse(error)
            } else {
                RemoteResponse(Unit)
            }
        }
    }

    /**
     * Ends the session named by sid. The svc value carries its own params text, and no separate
     * params entry is sent.
     */
    override fun logout(endpoint: String, sid: String): RemoteResponse<Unit> {
        return withTry {
            val url = "$endpoint/wialon/ajax.html"
            val params = ApiClient.Params().apply {
                put("svc", "core/logout&params={}")
                put("sid", sid)
            }
            val response = client.callPost(url, params)
            if (!response.isSuccessful) {
                response.throwNetworkException()
            }
            val error = parseError(response)
            if (error != null) {
                RemoteResponse(error)
            } else {
                RemoteResponse(Unit)
            }
        }
    }

    /**
     * Uses a GET to avl_evts rather than a POST to ajax.html, and sends only the sid.
     */
    override fun checkSession(endpoint: String, sid: String): RemoteResponse<Unit> {
        return withTry {
            // events request, used only to see whether the session is still alive
            val url = "$endpoint/avl_evts"
            val params = ApiClient.Params().apply {
                put("sid", sid)
            }
            val response = client.callGet(url, params)
            if (!response.isSuccessful) {
                response.throwNetworkException()
            }
            // Success is an empty Unit result: the reply's content is not inspected beyond
            // parseError.
            val error = parseError(response)
            if (error != null) {
                RemoteResponse(error)
            } else {
                RemoteResponse(Unit)
            }
        }
    }

    /**
     * Lists tokens with token/list and returns the h of the first one found, so the caller can
     * reuse an existing token.
     */
    override fun getVideoToken(endpoint: String, paramsJson: String, sid: String): RemoteResponse<String> {
        return withTry {
            val url = "$endpoint/wialon/ajax.html"
            val params = ApiClient.Params().apply {
                put("svc", "token/list")
                put("params", paramsJson)
                put("sid", sid)
            }
            val response = client.callPost(url, params)
            if (!response.isSuccessful) {
                response.throwNetworkException()
            }
            val tree = response.body?.toJsonTree()
            if (!response.isSuccessful) {
                response.throwNetworkException()
            }
            val error = parseError(tree)
            if (error != null) {
                return@withTry RemoteResponse(error)
            }
            // token/list replies with an array, and only its first token is read. An empty array
            // gives "", so that a token is created.
            val jsonObject = tree!!.asJsonArray.firstOrNull()?.asJsonObject
            // The result is also an empty string when the first entry exists but has no h field.
            val token = if (jsonObject?.has("h") == true) jsonObject.get("h").asString else ""
            RemoteResponse(token)
        }
    }

    /**
     * Sends the same request shape as createLocatorUrl and reads h the same way, returning the
     * token created or updated by token/update.
     */
    override fun createVideoToken(endpoint: String, paramsJson: String, sid: String): RemoteResponse<String> {
        return withTry {
            val fullUrl = "$endpoint/wialon/ajax.html"
            val params = ApiClient.Params().apply {
                put("svc", "token/update")
                put("params", paramsJson)
                put("sid", sid)
            }
            val response = client.callPost(fullUrl, params)
            if (!response.isSuccessful) {
                response.throwNetworkException()
            }
            val tree = response.body?.toJsonTree()
            if (!response.isSuccessful) {
                response.throwNetworkException()
            }
            val error = parseError(tree)
            if (error != null) {
                return@withTry RemoteResponse(error)
            }
            val jsonObject = tree!!.asJsonObject
            // A missing h gives an empty string rather than an exception.
            val token = if (jsonObject.has("h")) jsonObject.get("h").asString else ""
            RemoteResponse(token)
        }
    }
}
