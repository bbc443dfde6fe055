/*
 * Immutable holder of a user id and name, their unread notification messages, and an optional
 * channel id and sound Uri.
 */
package com.jalberix.wialon.pushes

import android.net.Uri
import com.jalberix.wialon.domain.entities.NotificationMessage

data class NotificationModel(val notificationUserId: Long, val userName: String, val unreadNotifications: List<NotificationMessage>, val channelId: String?, val soundPath: Uri?)
