/*
 * Sends notification calls to the server: loading a user's notification messages, and creating,
 * updating or deleting the mobile-app push registration. Each call builds a JSON parameter string,
 * sends it to urlHelper.apiUrl with the session id, and passes the reply through checkError from
 * BaseService before using it. All three push methods use the one updateMobileApp endpoint. They
 * differ only in callMode and in which fields mobileAppParams puts in.
 */
package com.jalberix.wialon.remote.notifications

import com.google.gson.JsonObject
import com.jalberix.wialon.data.UrlHelper
import com.jalberix.wialon.data.repository.notification.NotificationMessageData
import com.jalberix.wialon.data.repository.notification.NotificationRemote
import com.jalberix.wialon.remote.api.BaseService
import com.jalberix.wialon.remote.api.batch.BatchApi
import com.jalberix.wialon.remote.api.notifications.NotificationsApi

class NotificationService(
    private val notificationsApi: NotificationsApi,
    private val batchApi: BatchApi,
    private val urlHelper: UrlHelper
) : BaseService(), NotificationRemote {

    override fun loadNotificationMessages(userId: Long, timeFrom: Long, sid: String): List<NotificationMessageData> {
        val params = JsonObject().apply {
            addProperty("itemId", userId)
            addProperty("timeFrom", timeFrom)
        }
        // The checked reply is converted by toData with the same user id that was sent as itemId.
        return checkError(notificationsApi.loadNotificationMessages(urlHelper.apiUrl, params.toString(), sid))
            .toData(userId)
    }

    /**
     * The "create" call sends no id. The Long returned is the reply after checkError.
     */
    override fun registerPushes(
        userId: Long, appName: String, appId: String, device: String, token: String, sid: String
    ): Long = checkError(notificationsApi.updateMobileApp(urlHelper.apiUrl,
        mobileAppParams(userId, "create", null, appName, appId, device, token), sid))

    override fun updatePushes(
        userId: Long, registrationId: Long, appName: String, appId: String, device: String, token: String, sid: String
    ) {
        checkError(notificationsApi.updateMobileApp(urlHelper.apiUrl,
            mobileAppParams(userId, "update", registrationId, appName, appId, device, token), sid))
    }

    override fun unregisterPushes(userId: Long, registrationId: Long, sid: String) {
        // A delete passes null for every app field, so only itemId, callMode and id are sent.
        checkError(notificationsApi.updateMobileApp(urlHelper.apiUrl,
            mobileAppParams(userId, "delete", registrationId, null, null, null, null), sid))
    }

    private fun mobileAppParams(
        userId: Long, callMode: String, id: Long?, appName: String?, appId: String?, device: String?, token: String?
    ): String = JsonObject().apply {
        addProperty("itemId", userId)
        addProperty("callMode", callMode)
        // Null arguments are left out of the JSON, not written as JSON null.
        id?.let { addProperty("id", it) }
        appName?.let { addProperty("appName", it) }
        appId?.let { addProperty("appId", it) }
        device?.let { addProperty("device", it) }
        token?.let { addProperty("token", it) }
    }.toString()
}
