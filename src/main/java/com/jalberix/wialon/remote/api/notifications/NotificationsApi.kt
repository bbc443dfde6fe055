package com.jalberix.wialon.remote.api.notifications

import com.jalberix.wialon.remote.api.RemoteResponse
import com.jalberix.wialon.remote.model.NotificationMessage

interface NotificationsApi {
    fun loadNotificationMessages(endpoint: String, paramsJson: String, sid: String): RemoteResponse<List<NotificationMessage>>
    /**
     * Creates, updates or deletes the user's mobile app registration; returns its id.
     */
    fun updateMobileApp(endpoint: String, paramsJson: String, sid: String): RemoteResponse<Long>
}
