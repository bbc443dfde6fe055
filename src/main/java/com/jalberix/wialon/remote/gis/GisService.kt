/*
 * Resolves coordinates to address strings through the gis api. It chooses the geocoding url and
 * checks the reply with BaseService.checkError.
 */
package com.jalberix.wialon.remote.gis

import com.jalberix.wialon.data.UrlHelper
import com.jalberix.wialon.data.UrlSource
import com.jalberix.wialon.data.repository.gis.GisRemote
import com.jalberix.wialon.remote.api.BaseService
import com.jalberix.wialon.remote.api.batch.BatchApi
import com.jalberix.wialon.remote.api.gis.GisApi

class GisService(
    private val gisApi: GisApi,
    private val batchApi: BatchApi,
    private val urlHelper: UrlHelper
) : BaseService(), GisRemote {

    /**
     * The geocoding service is UrlSource.gGeocodeUrl, or the api server's gis_geocode when the
     * account set none.
     */
    override fun getAddresses(
        coordinates: List<Pair<Double, Double>>, userId: Long, flags: Int, sid: String
    ): List<String> {
        // An empty coordinate list returns at once, without any request.
        if (coordinates.isEmpty()) return emptyList()
        // The api server's url is used only when gGeocodeUrl is empty; in that case the request
        // goes to the api url with "/gis_geocode" appended.
        val url = UrlSource.gGeocodeUrl.ifEmpty { "${urlHelper.apiUrl}/gis_geocode" }
        return checkError(gisApi.getAddresses(url, coordinates, userId, flags))
    }
}
