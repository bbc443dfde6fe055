/*
 * Remote batch operations for the user. Every call builds a BatchBuilder, sends it through
 * BatchApi to the API url, and checks the whole-batch error before any entry. Property updates use
 * ItemApi to build their entries. Notification messages use a private parser that reads the reply
 * array and the JSON string nested in each message.
 */
package com.jalberix.wialon.remote.batch

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.jalberix.wialon.data.UrlHelper
import com.jalberix.wialon.data.model.MessageContents
import com.jalberix.wialon.data.model.UserNotificationModel
import com.jalberix.wialon.data.repository.batch.BatchRemote
import com.jalberix.wialon.remote.api.BaseService
import com.jalberix.wialon.remote.api.RemoteResponse
import com.jalberix.wialon.remote.api.ResponseParser
import com.jalberix.wialon.remote.api.batch.BatchApi
import com.jalberix.wialon.remote.api.batch.BatchBuilder
import com.jalberix.wialon.remote.api.events.EventsApi
import com.jalberix.wialon.remote.api.geofence.GeoFenceApi
import com.jalberix.wialon.remote.api.item.ItemApi
import com.jalberix.wialon.remote.api.parseError
import com.jalberix.wialon.remote.parser.check

class BatchService(
    private val batchApi: BatchApi,
    private val urlHelper: UrlHelper,
    private val itemApi: ItemApi,
    private val eventsApi: EventsApi,
    private val geoFenceApi: GeoFenceApi
) : BaseService(), BatchRemote {

    override fun updateUserProperties(userId: Long, map: Map<String, String>, sid: String) {
        // An empty map returns before any request, so an empty batch is never sent.
        if (map.isEmpty()) return
        val gson = Gson()
        val builder = BatchBuilder()
        // Each property becomes one entry on the same builder, in map order.
        map.forEach { (name, value) -> itemApi.updateUserCustomProperty(builder, userId, name, value, gson) }
        // All entries were already sent together; entries are then checked in order, and the first
        // failed one throws EnterpriseException.
        val response = batchApi.batch(urlHelper.getApiUrl(), builder, sid).checkError()
        response.allResponse?.forEach { it.checkError() }
    }

    /**
     * user/get_user_notifications: [{"id","h","d":"{\"body\":..}","t","s","r"}, ..].
     */
    override fun loadUserMessages(userId: Long, sid: String): List<UserNotificationModel> {
        val params = JsonObject().apply { addProperty("itemId", userId) }
        val builder = BatchBuilder().add("user/get_user_notifications", params, UserMessagesParser)
        val response = batchApi.batch(urlHelper.getApiUrl(), builder, sid).checkError()
        // The batch holds one request, so its reply is the first entry; a missing entry gives an
        // empty list. The cast relies on UserMessagesParser being that entry's parser.
        return response.allResponse?.firstOrNull()?.checkError() as List<UserNotificationModel>? ?: emptyList()
    }

    /**
     * Reads the reply array; elements that are not objects are skipped.
     */
    private object UserMessagesParser : ResponseParser<List<UserNotificationModel>>() {
        override fun parse(je: JsonElement?): RemoteResponse<List<UserNotificationModel>> {
            parseError(je)?.let { return RemoteResponse(it) }
            val messages = mutableListOf<UserNotificationModel>()
            je?.takeIf { it.isJsonArray }?.asJsonArray?.forEach { element ->
                val jo = element.takeIf { it.isJsonObject }?.asJsonObject ?: return@forEach
                // "d" holds a JSON string that is parsed a second time. A missing "d" or "body"
                // gives a single space.
                val body = check(jo, "d") { Gson().fromJson(it.asString, JsonObject::class.java) }
                    ?.let { check(it, "body") { b -> b.asString } } ?: " "
                // A missing "t" gives 0 and a missing "h" or "s" an empty string. The last flag is
                // true only when "r" is exactly 1.
                messages += UserNotificationModel(
                    check(jo, "id") { it.asInt },
                    check(jo, "t") { it.asLong } ?: 0L,
                    MessageContents(body),
                    check(jo, "h") { it.asString } ?: "",
                    check(jo, "s") { it.asString } ?: "",
                    check(jo, "r") { it.asInt } == 1
                )
            }
            return RemoteResponse(messages)
        }
    }
}
