package com.jalberix.wialon.data.repository.notification

/**
 * A notification message received for a unit; time in seconds.
 */
class NotificationMessageData(
    val id: String,
    val userId: Long,
    val unitId: Long,
    val text: String,
    val notificationName: String,
    val time: Long,
    val unitName: String?,
    val latitude: Double?,
    val longitude: Double?
)
