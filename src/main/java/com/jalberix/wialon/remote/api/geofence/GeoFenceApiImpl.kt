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
            val params = ApiClient.Params().apply {
                put("svc", "core/search_items")
                put("params", paramsJson)
                put("sid", sid)
            }
            val response = client.callPost("$endpoint/wialon/ajax.html", params)
            if (!response.isSuccessful) {
                response.throwNetworkException()
            }
            val tree = response.body?.toJsonTree()
            parseError(tree)?.let { return@withTry RemoteResponse<List<GeoFence>>(it) }
            val fences = mutableListOf<GeoFence>()
            tree?.asJsonObject?.get("items")?.asJsonArray?.forEach { resource ->
                parseGeoFence(resource)?.let { fences += it }
            }
            RemoteResponse(fences)
        }
}
