package com.jalberix.wialon.domain.entities

/**
 * A push notification: x and y are the unit's longitude and latitude, g the user id.
 */
data class NotificationMessage(
    val userAvatarUrl: String,
    val userImageId: Long?,
    val item: Item,
    val messageTypeId: String,
    val eventId: String,
    val serverTimestamp: Long,
    val timestamp: Long?,
    val x: Double?,
    val y: Double?,
    val g: Int
)
