/*
 * Implements ItemApi. Almost every call posts one svc to ajax.html through postAjax inside withTry
 * and gives the raw Response to a matching parse function. Three cases differ. avl_evts is posted
 * to its own path with only sid. updateUserCustomProperty only adds to a batch. Both template
 * loaders fetch the whole search reply and then filter by resource on the client.
 */
package com.jalberix.wialon.remote.api.item

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.jalberix.wialon.data.wialon.ItemType
import com.jalberix.wialon.remote.api.ApiClient
import com.jalberix.wialon.remote.api.BaseApi
import com.jalberix.wialon.remote.api.ErrorParser
import com.jalberix.wialon.remote.api.RemoteResponse
import com.jalberix.wialon.remote.api.batch.BatchBuilder
import com.jalberix.wialon.remote.api.parseError
import com.jalberix.wialon.remote.item.ItemEventsResponse
import com.jalberix.wialon.remote.item.ProfileType
import com.jalberix.wialon.remote.item.UnitsStateResponse
import com.jalberix.wialon.remote.item.parseAvlEventsResponse
import com.jalberix.wialon.remote.item.parseHwResponse
import com.jalberix.wialon.remote.item.parseLoadItemsResponse
import com.jalberix.wialon.remote.item.parseMessages
import com.jalberix.wialon.remote.item.parseReportTemplatesResponse
import com.jalberix.wialon.remote.item.parseTypeLibraryResponse
import com.jalberix.wialon.remote.item.parseUnitStateResponse
import com.jalberix.wialon.remote.model.Item
import com.jalberix.wialon.remote.model.NotificationTemplate
import com.jalberix.wialon.remote.model.Position
import com.jalberix.wialon.remote.model.reports.ReportTemplateModel
import com.jalberix.wialon.remote.parser.UpdateSessionItemsParser
import com.jalberix.wialon.remote.parser.toJsonTree

/**
 * Item services of the ajax.html endpoint; avl_evts is polled at its own path.
 */
class ItemApiImpl(
    private val client: ApiClient
) : BaseApi(), ItemApi {

    override fun loadTypeLibrary(url: String, paramsJson: String, sid: String): RemoteResponse<List<ProfileType>> =
        withTry { parseTypeLibraryResponse(postAjax(client, url, "file/type_library", paramsJson, sid)) }

    /**
     * loadAllUnits, loadAllGroups and getResources send the same svc, so the caller's paramsJson
     * alone decides what is searched. url also goes to the parser.
     */
    override fun loadAllUnits(url: String, paramsJson: String, sid: String): RemoteResponse<List<Item>> =
        withTry { parseLoadItemsResponse(postAjax(client, url, "core/search_items", paramsJson, sid), url) }

    override fun loadAllGroups(url: String, paramsJson: String, sid: String): RemoteResponse<List<Item>> =
        withTry { parseLoadItemsResponse(postAjax(client, url, "core/search_items", paramsJson, sid), url) }

    override fun getResources(url: String, paramsJson: String, sid: String): RemoteResponse<List<Item>> =
        withTry { parseLoadItemsResponse(postAjax(client, url, "core/search_items", paramsJson, sid), url) }

    /**
     * Templates of every resource in the reply are parsed, then only those with a matching
     * resourceId are kept. A wrong id therefore gives an empty list, not an error.
     */
    override fun getReportTemplates(
        resourceId: Long, url: String, paramsJson: String, sid: String
    ): RemoteResponse<List<ReportTemplateModel>> = withTry {
        val response = parseReportTemplatesResponse(postAjax(client, url, "core/search_items", paramsJson, sid))
        // A response without a result is passed through unchanged, keeping any error it holds.
        response.result?.let { templates -> RemoteResponse(templates.filter { it.resourceId == resourceId }) }
            ?: response
    }

    /**
     * Resources come with their notifications under "unf"; only the given resource's are kept.
     */
    override fun getNotificationTemplates(
        resourceId: Long, url: String, paramsJson: String, sid: String
    ): RemoteResponse<List<NotificationTemplate>> = withTry {
        // The body is read once here, and both parseError and the loop below use this tree.
        val json = postAjax(client, url, "core/search_items", paramsJson, sid).body?.toJsonTree()
        parseError(json)?.let { return@withTry RemoteResponse<List<NotificationTemplate>>(it) }
        val gson = Gson()
        val templates = mutableListOf<NotificationTemplate>()
        // The reply must be an object, and each item an object, or the cast throws. With no
        // "items" field the list stays empty.
        json?.asJsonObject?.get("items")?.asJsonArray?.forEach { resource ->
            val jo = resource.asJsonObject
            // Items without an id, or with another id, are skipped; e.g. resourceId 17 keeps only
            // the item whose "id" is 17.
            if (jo.get("id")?.asLong != resourceId) return@forEach
            // "unf" is a map: its keys are dropped and each value becomes one template. A missing
            // or non-object "unf" adds nothing.
            jo.get("unf")?.takeIf { it.isJsonObject }?.asJsonObject?.entrySet()?.forEach { (_, value) ->
                templates += gson.fromJson(value, NotificationTemplate::class.java).also {
                    // resourceId is set from the argument, replacing whatever Gson read into that
                    // field.
                    it.resourceId = resourceId
                }
            }
        }
        RemoteResponse(templates)
    }

    /**
     * Only the reply's error matters: success gives Unit, a server error gives the error.
     */
    override fun updateCustomProperty(url: String, paramsJson: String, sid: String): RemoteResponse<Unit> =
        withTry { ErrorParser(Gson()).parse(postAjax(client, url, "item/update_custom_property", paramsJson, sid)) }

    override fun updateVideoSettings(url: String, paramsJson: String, sid: String): RemoteResponse<Unit> =
        withTry { ErrorParser(Gson()).parse(postAjax(client, url, "unit/update_video_settings", paramsJson, sid)) }

    /**
     * Sends nothing. It returns the same builder it was given, so several properties can be
     * chained into one batch.
     */
    override fun updateUserCustomProperty(
        builder: BatchBuilder, itemId: Long, propertyName: String, value: String, gson: Gson
    ): BatchBuilder {
        val params = JsonObject().apply {
            addProperty("itemId", itemId)
            addProperty("name", propertyName)
            addProperty("value", value)
        }
        // When the batch reply is parsed, this ErrorParser turns the entry into Unit or into its
        // error.
        return builder.add("item/update_custom_property", params, ErrorParser(gson))
    }

    /**
     * Polls the session's events: {"tm": <server time>, "events": [...]}.
     */
    override fun loadAvlEvent(url: String, sid: String): RemoteResponse<ItemEventsResponse> = withTry {
        // Only sid is sent, with no svc or params, unlike the ajax.html calls.
        val params = ApiClient.Params().apply { put("sid", sid) }
        // Posted to {url}/avl_evts instead of {url}/wialon/ajax.html.
        val response = client.callPost("$url/avl_evts", params)
        // A non-2xx status throws here instead of reaching the parser.
        if (!response.isSuccessful) {
            response.throwNetworkException()
        }
        parseAvlEventsResponse(response)
    }

    override fun updateSessionItems(
        url: String, paramsJson: String, sid: String
    ): RemoteResponse<Map<ItemType, List<Item>>> = withTry {
        // A new parser is built for each call, with the url it needs.
        UpdateSessionItemsParser(Gson(), url).parse(postAjax(client, url, "core/update_data_flags", paramsJson, sid))
    }

    override fun loadCheckUpdates(url: String, paramsJson: String, sid: String): RemoteResponse<UnitsStateResponse> =
        withTry { parseUnitStateResponse(postAjax(client, url, "events/check_updates", paramsJson, sid)) }

    override fun loadHardwareType(url: String, paramsJson: String, sid: String): RemoteResponse<String> =
        withTry { parseHwResponse(postAjax(client, url, "core/get_hw_types", paramsJson, sid)) }

    override fun loadIntervalMessages(url: String, paramsJson: String, sid: String): RemoteResponse<List<Position>> =
        withTry { parseMessages(postAjax(client, url, "messages/load_interval", paramsJson, sid)) }
}
