/*
 * Maps remote notification messages into data-layer records tagged with the given user id, one
 * record per message.
 */
package com.jalberix.wialon.remote.notifications

import com.jalberix.wialon.data.repository.notification.NotificationMessageData
import com.jalberix.wialon.remote.model.NotificationMessage

fun Collection<NotificationMessage>.toData(userId: Long): List<NotificationMessageData> {
    return map { notification ->
        notification.toData(userId)
    }
}

fun NotificationMessage.toData(userId: Long): NotificationMessageData {
    // A null unitId, text, notificationName or time throws here and stops mapping of the whole
    // collection.
    return NotificationMessageData(
        "",
        userId,
        unitId!!,
        text!!,
        notificationName!!,
        time!!,
        null,
        latitude,
        longitude
    )
}
