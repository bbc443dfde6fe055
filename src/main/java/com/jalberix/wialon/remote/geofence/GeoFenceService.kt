/*
 * Loads geofences through a resource search that matches any sys_name, sorted by sys_name, and
 * maps each returned GeoFence to GeoFenceData. The request asks for base resource data with the
 * geofence flag added. The parsed models come back through BaseService.checkError and are
 * flattened here.
 */
package com.jalberix.wialon.remote.geofence

import com.google.gson.JsonObject
import com.jalberix.wialon.data.UrlHelper
import com.jalberix.wialon.data.repository.geofence.GeoFenceData
import com.jalberix.wialon.data.repository.geofence.GeoFenceRemote
import com.jalberix.wialon.data.wialon.ItemType
import com.jalberix.wialon.remote.api.BaseService
import com.jalberix.wialon.remote.api.batch.BatchApi
import com.jalberix.wialon.remote.api.geofence.GeoFenceApi
import com.jalberix.wialon.remote.api.item.ItemApi
import com.jalberix.wialon.remote.api.item.dataflags.ResourcesFlag
import com.jalberix.wialon.remote.api.reports.ReportsApi

class GeoFenceService(
    private val geoFenceApi: GeoFenceApi,
    private val reportsApi: ReportsApi,
    private val itemApi: ItemApi,
    private val batchApi: BatchApi,
    private val urlHelper: UrlHelper
) : BaseService(), GeoFenceRemote {

    override fun loadGeoFences(sid: String): List<GeoFenceData> {
        val params = JsonObject().apply {
            add("spec", JsonObject().apply {
                addProperty("itemsType", ItemType.AVL_RESOURCE.value)
                addProperty("propName", "sys_name")
                addProperty("propValueMask", "*")
                addProperty("sortType", "sys_name")
            })
            addProperty("force", 1)
            // GEOFENCES_FLAG (0x1000) is OR-ed onto the base resource flag, so geofences are
            // requested alongside the base data.
            addProperty("flags", ResourcesFlag.BASE.value or GEOFENCES_FLAG)
            addProperty("from", 0)
            addProperty("to", 0)
        }
        // Each point becomes a (y, x) pair; for example, x 30 and y 50 give (50, 30). A point
        // missing either coordinate is dropped, so a fence can end up with fewer points than it
        // arrived with.
        return checkError(geoFenceApi.loadGeoFences(urlHelper.apiUrl, params.toString(), sid)).map { fence ->
            val points = fence.points.orEmpty().mapNotNull { p -> p.y?.let { y -> p.x?.let { x -> y to x } } }
            // A missing id, resource id, name or type defaults to 0, 0, "" and 0. The radius comes
            // from the first point only, and it is null when the fence has no points.
            GeoFenceData(fence.id ?: 0L, fence.resourceId ?: 0L, fence.name ?: "", fence.type ?: 0, points,
                fence.points?.firstOrNull()?.r)
        }
    }

    companion object {
        const val GEOFENCES_FLAG = 0x1000L
    }
}
