/*
 * Contract for item services: units, groups, resources, their templates, custom properties, events
 * and messages. Most calls take a base url, a JSON params string and a session id.
 * updateUserCustomProperty only appends to a batch, and loadAvlEvent needs no params.
 */
package com.jalberix.wialon.remote.api.item

import com.google.gson.Gson
import com.jalberix.wialon.data.wialon.ItemType
import com.jalberix.wialon.remote.api.RemoteResponse
import com.jalberix.wialon.remote.api.batch.BatchBuilder
import com.jalberix.wialon.remote.item.ItemEventsResponse
import com.jalberix.wialon.remote.item.ProfileType
import com.jalberix.wialon.remote.item.UnitsStateResponse
import com.jalberix.wialon.remote.model.Item
import com.jalberix.wialon.remote.model.NotificationTemplate
import com.jalberix.wialon.remote.model.Position
import com.jalberix.wialon.remote.model.reports.ReportTemplateModel

interface ItemApi {
    fun loadTypeLibrary(url: String, paramsJson: String, sid: String): RemoteResponse<List<ProfileType>>
    fun loadAllUnits(url: String, paramsJson: String, sid: String): RemoteResponse<List<Item>>
    fun loadAllGroups(url: String, paramsJson: String, sid: String): RemoteResponse<List<Item>>
    fun getResources(url: String, paramsJson: String, sid: String): RemoteResponse<List<Item>>
    /**
     * The search reply may hold several resources; resourceId picks whose templates are returned.
     */
    fun getReportTemplates(resourceId: Long, url: String, paramsJson: String, sid: String): RemoteResponse<List<ReportTemplateModel>>
    fun getNotificationTemplates(resourceId: Long, url: String, paramsJson: String, sid: String): RemoteResponse<List<NotificationTemplate>>
    fun updateCustomProperty(url: String, paramsJson: String, sid: String): RemoteResponse<Unit>
    fun updateVideoSettings(url: String, paramsJson: String, sid: String): RemoteResponse<Unit>
    /**
     * Appends one request to builder and returns that same builder; the entry's error parser is
     * built with gson.
     */
    fun updateUserCustomProperty(builder: BatchBuilder, itemId: Long, propertyName: String, value: String, gson: Gson): BatchBuilder
    /**
     * Takes only url and sid, with no params.
     */
    fun loadAvlEvent(url: String, sid: String): RemoteResponse<ItemEventsResponse>
    /**
     * The session's items, grouped by ItemType.
     */
    fun updateSessionItems(url: String, paramsJson: String, sid: String): RemoteResponse<Map<ItemType, List<Item>>>
    fun loadCheckUpdates(url: String, paramsJson: String, sid: String): RemoteResponse<UnitsStateResponse>
    fun loadHardwareType(url: String, paramsJson: String, sid: String): RemoteResponse<String>
    fun loadIntervalMessages(url: String, paramsJson: String, sid: String): RemoteResponse<List<Position>>
}
