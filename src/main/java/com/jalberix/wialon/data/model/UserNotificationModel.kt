package com.jalberix.wialon.data.model

/**
 * An info message to the user: lastId is its id, time in seconds, source its header ("h"),
 * sender who sent it and isRead whether it was read.
 */
data class UserNotificationModel(
    val lastId: Int?,
    val time: Long,
    val contents: MessageContents?,
    val source: String,
    val sender: String,
    val isRead: Boolean
)
