/*
 * Implements ItemRemote by building a JSON parameter string for each request, sending it through
 * ItemApi, EventsApi or BatchApi with the URL from UrlHelper and the session id, and turning each
 * reply that passes checkError into app data models. Some operations, such as changing data flags
 * with event subscriptions or writing user monitoring properties, go into one BatchBuilder so they
 * reach the server as a single batch. The reply for a particular step is then found by its service
 * name, so the name used when adding a request must match the name used for lookup. Video settings
 * are read with one batched request per unit, and replies are matched back to unit ids by their
 * order. The class keeps no mutable state beyond its four injected collaborators.
 */
package com.jalberix.wialon.remote.item

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.jalberix.wialon.data.EnterpriseException
import com.jalberix.wialon.data.UrlHelper
import com.jalberix.wialon.data.model.GroupData
import com.jalberix.wialon.data.model.PositionData
import com.jalberix.wialon.data.model.ProfileTypeLibraryItemData
import com.jalberix.wialon.data.model.ResourceData
import com.jalberix.wialon.data.model.item.UnitData
import com.jalberix.wialon.data.repository.item.ItemRemote
import com.jalberix.wialon.data.repository.item.SortedItemEvents
import com.jalberix.wialon.data.repository.item.UnitsStateEvents
import com.jalberix.wialon.data.repository.notification.NotificationData
import com.jalberix.wialon.data.repository.reports.ReportTemplateData
import com.jalberix.wialon.data.wialon.ItemType
import com.jalberix.wialon.remote.api.BaseService
import com.jalberix.wialon.remote.api.RemoteResponse
import com.jalberix.wialon.remote.api.ResponseParser
import com.jalberix.wialon.remote.api.batch.BatchApi
import com.jalberix.wialon.remote.api.batch.BatchBuilder
import com.jalberix.wialon.remote.api.events.EventsApi
import com.jalberix.wialon.remote.api.item.ItemApi
import com.jalberix.wialon.remote.api.item.dataflags.DataFlag
import com.jalberix.wialon.remote.api.item.dataflags.MessageFlag
import com.jalberix.wialon.remote.api.item.dataflags.ResourcesFlag
import com.jalberix.wialon.remote.api.item.dataflags.UnitDataFlag
import com.jalberix.wialon.remote.api.item.dataflags.UNITS_UPDATE_DATA_FLAGS
import com.jalberix.wialon.remote.api.item.dataflags.getUpdateDataFlagsSpec
import com.jalberix.wialon.remote.api.parseError
import com.jalberix.wialon.remote.model.Item
import com.jalberix.wialon.remote.parser.UpdateSessionItemsParser

/**
 * Each public method reads the API URL from urlHelper at call time and takes the session id as an
 * argument, so calls are independent of one another and can be made in any order.
 */
class ItemService(
    private val itemApi: ItemApi,
    private val eventsApi: EventsApi,
    private val batchApi: BatchApi,
    private val urlHelper: UrlHelper
) : BaseService(), ItemRemote {

    /**
     * An EnterpriseException with code 2 becomes an empty list, which then goes through the same
     * conversion as a normal reply. Any other code is rethrown to the caller.
     */
    override fun loadTypeLibrary(sid: String): List<ProfileTypeLibraryItemData> {
        val params = JsonObject().also {
            it.addProperty("lang", "")
        }
        val resp = try {
            itemApi.loadTypeLibrary(urlHelper.getApiUrl(), params.toString(), sid).checkError()
        } catch (exception: EnterpriseException) {
            when (exception.code) {
                2 -> emptyList()
                else -> throw exception
            }
        }
        return resp.toProfileTypesDataList()
    }

    override fun loadAllUnits(sid: String): List<UnitData> {
        // The one-argument overload sets force to 1, requests base plus image flags and uses the
        // index range 0..0.
        val params = getSearchItemsParams(ItemType.AVL_UNIT).toString()
        val allUnits = itemApi.loadAllUnits(urlHelper.getApiUrl(), params, sid).checkError()
        return allUnits.toAppUnitDataList()
    }

    /**
     * This search uses the video-billing spec, which matches on the property "whvm" with mask
     * "!null" and an empty sort type, and requests every field instead of base plus image.
     */
    override fun loadAllUnitsWithVideoParamsProperty(sid: String): List<UnitData> {
        val params = getSearchVideoBillingItemsParams(
            ItemType.AVL_UNIT, 1, DataFlag.ALL_FIELDS.value, 0, 0
        ).toString()
        val allUnits = itemApi.loadAllUnits(urlHelper.getApiUrl(), params, sid).checkError()
        return allUnits.toAppUnitDataList()
    }

    override fun loadAllGroups(sid: String): List<GroupData> {
        val params = getSearchItemsParams(ItemType.AVL_UNIT_GROUP).toString()
        val groups = itemApi.loadAllGroups(urlHelper.getApiUrl(), params, sid).checkError()
        return groups.toGroupDataList()
    }

    override fun loadAllResources(sid: String): List<ResourceData> {
        // Only base flags are requested, and the range runs from 0 to Int.MAX_VALUE rather than
        // 0..0.
        val params = getSearchItemsParams(ItemType.AVL_RESOURCE, 1, DataFlag.BASE.value, 0, Int.MAX_VALUE).toString()
        val resources = itemApi.getResources(urlHelper.getApiUrl(), params, sid).checkError()
        return resources.toResourceDataList()
    }

    override fun loadReportsTemplate(resourceId: Long, sid: String): List<ReportTemplateData> {
        val params = getSearchReportsTemplateParams().toString()
        val resourcesTemplates =
            itemApi.getReportTemplates(resourceId, urlHelper.getApiUrl(), params, sid).checkError()
        return resourcesTemplates.toReportTemplatesDataList()
    }

    override fun loadNotificationTemplate(resourceId: Long, sid: String): List<NotificationData> {
        val params = getSearchNotificationTemplateParams().toString()
        return itemApi.getNotificationTemplates(resourceId, urlHelper.getApiUrl(), params, sid)
            .checkError().toNotificationTemplatesDataList()
    }

    /**
     * Builds one batch in a fixed order: the data-flag change, then unsubscribing removed units,
     * then subscribing added units. The event steps are skipped when their list is null or empty,
     * but the data-flag request is always added, so the lookup below has an entry to find.
     */
    override fun updateSessionItems(
        addUnits: List<Long>?, removeUnits: List<Long>?, addGroups: List<Long>?,
        removeGroups: List<Long>?, sid: String
    ): Map<ItemType, List<*>> {
        val gson = Gson()

        val requests = BatchBuilder().apply {
            changeDataFlags(this, addUnits, removeUnits, addGroups, removeGroups, gson)
            if (!removeUnits.isNullOrEmpty()) {
                eventsApi.unsubscribeToUnitsEvents(this, removeUnits.toSet())
            }
            if (!addUnits.isNullOrEmpty()) {
                eventsApi.subscribeToUnitsEvents(this, addUnits.toSet())
            }
        }
        val response = batchApi.batch(urlHelper.getApiUrl(), requests, sid).checkError()
        // The data-flag result is found by its service name, which must match the name used in
        // changeDataFlags. An absent entry fails at the !!, a null result in checkError.
        val responseUpdateDataFlags = response.getResponseBySVC("core/update_data_flags")
        // The cast is unchecked. It relies on UpdateSessionItemsParser producing a map from item
        // type to Item lists.
        return (responseUpdateDataFlags!!.checkError() as Map<ItemType, List<Item>>).toDataItems()
    }

    /**
     * Adds one "core/update_data_flags" request whose spec is built by getUpdateDataFlagsSpec from
     * the four id lists, with UpdateSessionItemsParser as its reply parser. It returns the same
     * builder so callers can keep adding steps.
     */
    private fun changeDataFlags(
        batchBuilder: BatchBuilder, addUnits: List<Long>?, removeUnits: List<Long>?,
        addGroups: List<Long>? = null, removeGroups: List<Long>? = null, gson: Gson,
    ): BatchBuilder {
        val spec = getUpdateDataFlagsSpec(addUnits, removeUnits, addGroups, removeGroups)
        val params = JsonObject().apply {
            add("spec", spec)
        }
        batchBuilder.add("core/update_data_flags", params,
            UpdateSessionItemsParser(gson, urlHelper.getApiUrl())
        )
        return batchBuilder
    }

    /**
     * A null or empty items list returns an empty map without any network call. Otherwise one
     * batch writes the merged monitoring list, adds data flags for the new units, subscribes to
     * their events and clears "mon_units_update_m", in that order.
     */
    override fun addNewUnits(
        userId: Long, items: List<Long>?, monitoringUnits: List<Long>, sid: String
    ): Map<ItemType, List<*>> {
        items ?: return emptyMap()
        if (items.isEmpty()) {
            return emptyMap()
        }

        // The merge keeps insertion order and drops duplicates. For example, monitoringUnits [1,
        // 2] and items [2, 3] give the set {1, 2, 3}, which is written as the list [1, 2, 3].
        val monUnits = monitoringUnits.toMutableSet()
        monUnits += items

        val batchBuilder = BatchBuilder()
        batchBuilder.updateUserMonitoringUnitsProperty(userId, monUnits.toList(), gson = Gson())
        // Only units are added here: the remove list is empty and both group lists keep their null
        // defaults.
        changeDataFlags(batchBuilder, items, emptyList(), gson = Gson())
        eventsApi.subscribeToUnitsEvents(batchBuilder, items.toSet())
        batchBuilder.removeMobileMonitoringUpdateProperty(userId, gson = Gson())

        val response = batchApi.batch(urlHelper.getApiUrl(), batchBuilder, sid).checkError()
        val responseUpdateDataFlags = response.getResponseBySVC("core/update_data_flags")
        return (responseUpdateDataFlags!!.checkError() as Map<ItemType, List<Item>>).toDataItems()
    }

    /**
     * Writes "m_monu" with the given units and "m_mm" with "0", because isHosting keeps its
     * default of false. The reply is only checked for an error and is not otherwise returned.
     */
    override fun updateMobileMonitoringPropertyOnFirstLogin(
        userId: Long, monitoringUnits: List<Long>, sid: String
    ) {
        val batchBuilder = BatchBuilder().apply {
            updateUserMonitoringUnitsProperty(userId, monitoringUnits.toList(), gson = Gson())
            updateUserMonitoringModeProperty(userId, gson = Gson())
        }
        batchApi.batch(urlHelper.getApiUrl(), batchBuilder, sid).checkError()
    }

    /**
     * Sends two separate requests: first the channel mask as a custom property, then the settings
     * array. If checkError throws on the first reply, the settings request is not sent.
     */
    override fun updateVideoSettings(sid: String, itemId: Long, settings: List<Triple<Int?, Int, String>>) {
        var mask = 0
        val jArray = JsonArray().also { array ->
            for ((index, item) in settings.withIndex()) {
                JsonObject().also {
                    // A setting with a blank name still adds an empty object to the array, so each
                    // entry stays at the same position as its index in settings.
                    if (item.third.isNotBlank()) {
                        it.addProperty("channel", item.first)
                        it.addProperty("flags", item.second)
                        it.addProperty("name", item.third)
                        // Bit `index` of the mask is set only when the name is not blank and the
                        // lowest flag bit is on. For example, [(1, 1, "a"), (2, 0, "b"), (3, 1, "
                        // ")] gives mask 1: entry 0 sets bit 0, entry 1 has that flag off, and
                        // entry 2 has a blank name.
                        if (item.second.and(0x00001) != 0) {
                            mask = mask.setBit(index)
                        }
                    }
                    array.add(it)
                }
            }
        }

        val videoParams = JsonObject().also {
            it.addProperty("itemId", itemId)
            it.add("settings", jArray)
        }

        val property = JsonObject().also {
            it.addProperty("itemId", itemId)
            it.addProperty("name", "video_channel_mask_user_override")
            // The mask is stored as a decimal string, so a mask of 5 is written as "5".
            it.addProperty("value", mask.toString())
        }
        itemApi.updateCustomProperty(urlHelper.getApiUrl(), property.toString(), sid).checkError()

        itemApi.updateVideoSettings(urlHelper.getApiUrl(), videoParams.toString(), sid).checkError()
    }

    /**
     * Adds one "/unit/get_video_settings" request per id, in array order, each with its own
     * parser. getVideoSettings depends on that order to match replies to ids.
     */
    private fun getVideoSettingsBatch(itemIds: LongArray): BatchBuilder {
        val batchBuilder = BatchBuilder()
        itemIds.forEach {
            val params = JsonObject().apply { addProperty("itemId", it) }
            batchBuilder.add("/unit/get_video_settings", params,
                object : ResponseParser<List<Triple<Int?, Int, String>>>() {
                    override fun parse(je: JsonElement?): RemoteResponse<List<Triple<Int?, Int, String>>> {
                        // An error in the reply is returned as an error response before the body
                        // is read.
                        parseError(je)?.also {
                            return RemoteResponse(it)
                        }
                        val json = je!!.asJsonObject
                        val response = mutableListOf<Triple<Int?, Int, String>>()
                        // A reply without "settings" produces an empty list rather than an error.
                        if (json.has("settings")) {
                            val settings = json.get("settings").asJsonArray
                            settings.forEach { js ->
                                if (!js.asJsonObject.has("name") || !js.asJsonObject.has("flags")) {
                                    response += Triple(0, 0, "")
                                } else {
                                    // The channel is optional and becomes null when absent, while
                                    // flags and name are required on this path.
                                    val channel = if (js.asJsonObject.has("channel"))
                                        js.asJsonObject.get("channel").asInt else null
                                    val flags = js.asJsonObject.get("flags").asInt
                                    val name = js.asJsonObject.get("name").asString
                                    response += Triple(channel, flags, name)
                                }
                            }
                        }
                        return RemoteResponse(response)
                    }
                })
        }
        return batchBuilder
    }

    /**
     * Pairs the n-th reply with unitIds[n]. A reply whose checkError throws is printed and left
     * out of the result, so that unit simply has no entry. A null allResponse yields an empty map.
     */
    override fun getVideoSettings(
        unitIds: LongArray,
        sid: String
    ): Map<Long, List<Triple<Int?, Int, String>>> {
        val response = batchApi.batch(urlHelper.getApiUrl(), getVideoSettingsBatch(unitIds), sid).checkError()
        val result = mutableMapOf<Long, List<Triple<Int?, Int, String>>>()
        var index = 0
        response.allResponse?.forEach {
            val unitId = unitIds[index++]
            try {
                val settings = it.checkError() as List<Triple<Int?, Int, String>>
                result[unitId] = settings
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return result
    }

    /**
     * Writes "m_monu", or "monu" when isHosting is true, with the unit ids serialized by Gson as a
     * JSON array; for example, [1, 2, 3] is written as the string "[1,2,3]". This only adds a step
     * to the batch and sends nothing itself.
     */
    private fun BatchBuilder.updateUserMonitoringUnitsProperty(
        itemId: Long, monitoringUnits: List<Long>, isHosting: Boolean = false, gson: Gson
    ): BatchBuilder {
        val propertyName = if (isHosting) "monu" else "m_monu"
        val gsonValue = gson.toJson(monitoringUnits)
        return itemApi.updateUserCustomProperty(this, itemId, propertyName, gsonValue, gson)
    }

    /**
     * Adds a step that writes "m_mm" as "1" when isHosting is true and "0" otherwise.
     */
    private fun BatchBuilder.updateUserMonitoringModeProperty(
        itemId: Long, isHosting: Boolean = false, gson: Gson
    ): BatchBuilder {
        val propertyName = "m_mm"
        val value = if (isHosting) "1" else "0"
        return itemApi.updateUserCustomProperty(this, itemId, propertyName, value, gson)
    }

    /**
     * The batched counterpart of clearNewUnits: it sets "mon_units_update_m" to an empty value as
     * one step of a larger batch.
     */
    private fun BatchBuilder.removeMobileMonitoringUpdateProperty(itemId: Long, gson: Gson): BatchBuilder {
        return itemApi.updateUserCustomProperty(this, itemId, "mon_units_update_m", "", gson)
    }

    /**
     * A single call returns both the events and the server time. These are passed, together with
     * the item ids currently in the session grouped by type, to ItemUpdateParser.
     */
    override fun loadAvlEvents(sessionIds: Map<ItemType, Set<Long>>, sid: String): SortedItemEvents {
        val itemEventsResponse = itemApi.loadAvlEvent(urlHelper.getApiUrl(), sid).checkError()
        val events = itemEventsResponse.events
        val serverTime = itemEventsResponse.serverTime
        return ItemUpdateParser(sessionIds, serverTime, Gson())
            .parse(events, urlHelper.getApiUrl())
    }

    /**
     * Mode is 1 when enable is true and 2 otherwise, with the message-parameter flag in both
     * cases. A null or empty unitIds leaves the line spec as an empty object, which is still sent.
     */
    override fun updateDataFlagsParametersMessage(
        unitIds: List<Long>?, enable: Boolean, sid: String
    ): Map<ItemType, List<*>> {
        val lineSpec = JsonObject().apply {
            if (!unitIds.isNullOrEmpty()) {
                addProperty("type", "col")
                addProperty("max_items", -1)
                val data = JsonArray().apply {
                    unitIds.forEach { add(it) }
                }
                add("data", data)
                when {
                    enable -> {
                        addProperty("mode", 1)
                        addProperty("flags", UnitDataFlag.MESSAGE_PARAMS.value)
                    }
                    else -> {
                        addProperty("mode", 2)
                        addProperty("flags", UnitDataFlag.MESSAGE_PARAMS.value)
                    }
                }
            }
        }
        val spec = JsonObject().apply { add("spec", JsonArray().apply { add(lineSpec) }) }
        val items = itemApi.updateSessionItems(urlHelper.getApiUrl(), spec.toString(), sid).checkError()
        // Returned unit items get their ids by position, so item i receives unitIds[i]. This
        // relies on the server returning units in request order. When unitIds is null, every id is
        // set to null.
        items[ItemType.AVL_UNIT]?.forEachIndexed { index, item ->
            item.id = unitIds?.get(index)
        }
        return items.toDataItems()
    }

    /**
     * Follows the same steps as updateDataFlagsParametersMessage, but uses UNITS_UPDATE_DATA_FLAGS
     * as the flags instead of the message-parameter flag.
     */
    override fun updateDataFlagsPositionData(
        unitIds: List<Long>?, enable: Boolean, sid: String
    ): Map<ItemType, List<*>> {
        val lineSpec = JsonObject().apply {
            if (!unitIds.isNullOrEmpty()) {
                addProperty("type", "col")
                addProperty("max_items", -1)
                val data = JsonArray().apply {
                    unitIds.forEach { add(it) }
                }
                add("data", data)
                when {
                    enable -> {
                        addProperty("mode", 1)
                        addProperty("flags", UNITS_UPDATE_DATA_FLAGS)
                    }
                    else -> {
                        addProperty("mode", 2)
                        addProperty("flags", UNITS_UPDATE_DATA_FLAGS)
                    }
                }
            }
        }
        val spec = JsonObject().apply { add("spec", JsonArray().apply { add(lineSpec) }) }
        val items = itemApi.updateSessionItems(urlHelper.getApiUrl(), spec.toString(), sid).checkError()
        // Ids are assigned by position here in the same way, so the reply order must match
        // unitIds.
        items[ItemType.AVL_UNIT]?.forEachIndexed { index, item ->
            item.id = unitIds?.get(index)
        }
        return items.toDataItems()
    }

    /**
     * Unlike removeMobileMonitoringUpdateProperty, this writes the same property directly as its
     * own request instead of as part of a batch.
     */
    override fun clearNewUnits(itemId: Long, sid: String) {
        val params = JsonObject().apply {
            addProperty("itemId", itemId)
            addProperty("name", "mon_units_update_m")
            addProperty("value", "")
        }
        itemApi.updateCustomProperty(urlHelper.getApiUrl(), params.toString(), sid).checkError()
    }

    override fun loadCheckUpdates(lang: String, measure: Int, sid: String): UnitsStateEvents {
        val spec = JsonObject().apply {
            addProperty("lang", lang)
            addProperty("measure", measure)
            addProperty("detalization", 39)
        }
        val response = itemApi.loadCheckUpdates(urlHelper.getApiUrl(), spec.toString(), sid).checkError()
        // The raw reply is passed unchanged to UnitsStateParser, which builds the result.
        return UnitsStateParser.parse(response)
    }

    /**
     * Filters by id using a one-element array; for example, hardwareId 42 gives filterValue [42].
     */
    override fun loadHardwareType(hardwareId: Long, sid: String): String? {
        val spec = JsonObject().apply { addProperty("filterType", "id") }
        val filterValue = Gson().toJsonTree(arrayOf(hardwareId))
        spec.add("filterValue", filterValue)
        return itemApi.loadHardwareType(urlHelper.getApiUrl(), spec.toString(), sid).checkError()
    }

    private fun getSearchItemsParams(type: ItemType): JsonObject {
        return getSearchItemsParams(type, 1, DataFlag.BASE.value or DataFlag.IMAGE.value, 0, 0)
    }

    /**
     * Returns the same outer shape as getSearchItemsParams (flags, force, range and spec), but the
     * spec matches on "whvm" with an empty sort type.
     */
    private fun getSearchVideoBillingItemsParams(
        type: ItemType, forceRefresh: Int, flags: Long, from: Int, to: Int
    ): JsonObject {
        val spec = JsonObject().also {
            it.addProperty("itemsType", type.value)
            it.addProperty("sortType", "")
            it.addProperty("propName", "whvm")
            it.addProperty("propValueMask", "!null")
        }
        val params = JsonObject().also {
            it.addProperty("flags", flags)
            it.addProperty("force", forceRefresh)
            it.addProperty("from", from)
            it.addProperty("to", to)
            it.add("spec", spec)
        }
        return params
    }

    /**
     * Sorts by "sys_name" and matches it with the mask "*". The from and to values set the index
     * range of the search.
     */
    private fun getSearchItemsParams(
        type: ItemType, forceRefresh: Int, flags: Long, from: Int, to: Int
    ): JsonObject {
        val spec = JsonObject().also {
            it.addProperty("itemsType", type.value)
            it.addProperty("sortType", "sys_name")
            it.addProperty("propName", "sys_name")
            it.addProperty("propValueMask", "*")
        }
        val params = JsonObject().also {
            it.addProperty("flags", flags)
            it.addProperty("force", forceRefresh)
            it.addProperty("from", from)
            it.addProperty("to", to)
            it.add("spec", spec)
        }
        return params
    }

    /**
     * Searches resources and requests base and report-template flags, with force set to 1 and
     * range 0..0. The resource id itself is passed to getReportTemplates as a separate argument.
     */
    private fun getSearchReportsTemplateParams(): JsonObject {
        val spec = JsonObject().also {
            it.addProperty("itemsType", ItemType.AVL_RESOURCE.value)
            it.addProperty("propType", "propitemname")
            it.addProperty("sortType", "reporttemplates")
            it.addProperty("propName", "reporttemplates")
            it.addProperty("propValueMask", "*")
        }
        val params = JsonObject().also {
            it.addProperty("flags", ResourcesFlag.BASE.value or ResourcesFlag.REPORT_TEMPLATES.value)
            it.addProperty("force", 1)
            it.addProperty("from", 0)
            it.addProperty("to", 0)
            it.add("spec", spec)
        }
        return params
    }

    /**
     * Same shape as the report-template search, but it requests notification data and matches on
     * "notifications".
     */
    private fun getSearchNotificationTemplateParams(): JsonObject {
        val spec = JsonObject().also {
            it.addProperty("itemsType", ItemType.AVL_RESOURCE.value)
            it.addProperty("propType", "propitemname")
            it.addProperty("sortType", "notifications")
            it.addProperty("propName", "notifications")
            it.addProperty("propValueMask", "*")
        }
        val params = JsonObject().also {
            it.addProperty("flags", ResourcesFlag.BASE.value or ResourcesFlag.NOTIFICATIONS.value)
            it.addProperty("force", 1)
            it.addProperty("from", 0)
            it.addProperty("to", 0)
            it.add("spec", spec)
        }
        return params
    }

    /**
     * Writes param unchanged as the value of the "znsvlist" custom property, with no parsing or
     * checking.
     */
    override fun changeGeofencePreferences(itemId: Long, param: String, sid: String) {
        val params = JsonObject().also {
            it.addProperty("itemId", itemId)
            it.addProperty("name", "znsvlist")
            it.addProperty("value", param)
        }
        itemApi.updateCustomProperty(urlHelper.getApiUrl(), params.toString(), sid).checkError()
    }

    /**
     * Requests every message type over the given time range: ALL_MESSAGES is used as both the
     * flags and the flagsMask.
     */
    override fun loadMessages(
        sid: String, itemId: Long, timeFrom: Long, timeTo: Long, loadLocations: Boolean, loadCount: Long
    ): List<PositionData> {
        val params = JsonObject().also { j ->
            j.addProperty("itemId", itemId)
            j.addProperty("timeFrom", timeFrom)
            j.addProperty("timeTo", timeTo)
            j.addProperty("flagsMask", MessageFlag.ALL_MESSAGES.value)
            j.addProperty("flags", MessageFlag.ALL_MESSAGES.value)
            j.addProperty("loadLocations", loadLocations)
            j.addProperty("loadCount", loadCount)
        }
        val messages = itemApi.loadIntervalMessages(urlHelper.getApiUrl(), params.toString(), sid).checkError()
        // Each message goes through toData followed by !!, so a single message that converts to
        // null makes the whole call throw.
        return messages.map { it.toData()!! }
    }

    /**
     * Returns the value with bit pos set. For example, 0.setBit(2) is 4 and 5.setBit(1) is 7.
     */
    private fun Int.setBit(pos: Int) = this or (1 shl pos)
}
