/*
 * Reverse-geocodes a list of points with one GET request. The coordinates are packed into a JSON
 * array in the query. Any non-2xx status throws, and parsing is left to parseGetAddressResponse.
 */
package com.jalberix.wialon.remote.api.gis

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.jalberix.wialon.remote.api.ApiClient
import com.jalberix.wialon.remote.api.BaseApi
import com.jalberix.wialon.remote.api.RemoteResponse
import com.jalberix.wialon.remote.item.parseGetAddressResponse

/**
 * GET {url}?coords=[{"lat":..,"lon":..},..]&flags=..&uid=..; the reply is a bare array of
 * address strings.
 */
class GisApiImpl(
    private val client: ApiClient
) : BaseApi(), GisApi {

    override fun getAddresses(
        url: String, coordinates: List<Pair<Double, Double>>, userId: Long, flags: Int
    ): RemoteResponse<List<String>> = withTry {
        val coords = JsonArray().apply {
            // Each pair is read as (lat, lon) in that order, e.g. (55.7, 37.6) becomes
            // {"lat":55.7,"lon":37.6}.
            coordinates.forEach { (lat, lon) ->
                add(JsonObject().apply {
                    addProperty("lat", lat)
                    addProperty("lon", lon)
                })
            }
        }
        val params = ApiClient.Params().apply {
            // Only coords asks for encodeValue, because its JSON holds brackets, quotes and
            // commas, while flags and uid are plain digits.
            put("coords", coords.toString(), encodeValue = true)
            put("flags", flags.toString())
            put("uid", userId.toString())
        }
        val response = client.callGet(url, params)
        if (!response.isSuccessful) {
            response.throwNetworkException()
        }
        parseGetAddressResponse(response)
    }
}
