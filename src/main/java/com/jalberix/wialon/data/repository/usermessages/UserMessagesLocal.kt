/*
 * Stores the info messages per user id. The repositories read a user's list, change it, and write
 * the whole list back through setUserMessages.
 */
package com.jalberix.wialon.data.repository.usermessages

import com.jalberix.wialon.data.model.UserNotificationModel

/**
 * Info (CMS) messages of a user.
 */
interface UserMessagesLocal {
    fun getUserMessages(userId: Long): List<UserNotificationModel>
    fun setUserMessages(userId: Long, messages: List<UserNotificationModel>)
}
