/*
 * Two user services over postAjax. Notification messages are read element by element with Gson,
 * and update_mobile_app yields the registration id. Both read the body once and return a server
 * error as the response's error. On an unexpected shape they fall back to empty values instead of
 * failing.
 */
package com.jalberix.wialon.remote.api.notifications

import com.google.gson.Gson
import com.jalberix.wialon.remote.api.ApiClient
import com.jalberix.wialon.remote.api.BaseApi
import com.jalberix.wialon.remote.api.RemoteResponse
import com.jalberix.wialon.remote.api.parseError
import com.jalberix.wialon.remote.model.NotificationMessage
import com.jalberix.wialon.remote.parser.check
import com.jalberix.wialon.remote.parser.toJsonTree

class NotificationsApiImpl(
    private val client: ApiClient
) : BaseApi(), NotificationsApi {

    /**
     * user/get_notification_messages: an array of {"unitId","text","name","time","lat","lon"}.
     */
    override fun loadNotificationMessages(
        endpoint: String, paramsJson: String, sid: String
    ): RemoteResponse<List<NotificationMessage>> = withTry {
        val tree = postAjax(client, endpoint, "user/get_notification_messages", paramsJson, sid).body?.toJsonTree()
        parseError(tree)?.let { return@withTry RemoteResponse<List<NotificationMessage>>(it) }
        // One Gson instance converts every element.
        val gson = Gson()
        val messages = mutableListOf<NotificationMessage>()
        // A reply that is not an array gives an empty list. Elements that are not objects are
        // skipped rather than handed to Gson.
        tree?.takeIf { it.isJsonArray }?.asJsonArray?.forEach {
            if (it.isJsonObject) messages += gson.fromJson(it, NotificationMessage::class.java)
        }
        RemoteResponse(messages)
    }

    /**
     * user/update_mobile_app: replies {"id": <registration id>} ({} after a delete).
     */
    override fun updateMobileApp(endpoint: String, paramsJson: String, sid: String): RemoteResponse<Long> = withTry {
        val tree = postAjax(client, endpoint, "user/update_mobile_app", paramsJson, sid).body?.toJsonTree()
        parseError(tree)?.let { return@withTry RemoteResponse<Long>(it) }
        // A reply with no "id", such as {} after a delete, or one that is not an object, gives 0.
        val id = tree?.takeIf { it.isJsonObject }?.let { check(it.asJsonObject, "id") { id -> id.asLong } } ?: 0L
        RemoteResponse(id)
    }
}
