/*
 * Loads geofences with a core/search_items call. The reply is read once: first for an error, then
 * item by item through parseGeoFence.
 */
package com.jalberix.wialon.remote.api.geofence

import com.jalberix.wialon.remote.api.ApiClient
import com.jalberix.wialon.remote.api.BaseApi
import com.jalberix.wialon.remote.api.RemoteResponse
import com.jalberix.wialon.remote.api.parseError
import com.jalberix.wialon.remote.item.parseGeoFence
import com.jalberix.wialon.remote.model.GeoFence
import com.jalberix.wialon.remote.parser.toJsonTree

class GeoFenceApiImpl(
    private val client: ApiClient
) : BaseApi(), GeoFenceApi {

    /**
     * A resource search whose items carry their geofences under "zl".
     */
    override fun loadGeoFences(endpoint: String, paramsJson: String, sid: String): RemoteResponse<List<GeoFence>> =
        withTry {
            val tree = postAjax(client, endpoint, "core/search_items", paramsJson, sid).body?.toJsonTree()
            parseError(tree)?.let { return@withTry RemoteResponse<List<GeoFence>>(it) }
            val fences = mutableListOf<GeoFence>()
            // With no "items" field the list stays empty. Resources for which parseGeoFence
            // returns null are skipped. The reply must be an object, and "items" must be an array,
            // or the cast throws.
            tree?.asJsonObject?.get("items")?.asJsonArray?.forEach { resource ->
                parseGeoFence(resource)?.let { fences += it }
            }
            RemoteResponse(fences)
        }
}
