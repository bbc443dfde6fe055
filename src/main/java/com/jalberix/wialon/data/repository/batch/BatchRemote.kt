package com.jalberix.wialon.data.repository.batch

import com.jalberix.wialon.data.model.UserNotificationModel

interface BatchRemote {
    /**
     * Writes each name -> value as a custom property of the user, in one batch.
     */
    fun updateUserProperties(userId: Long, map: Map<String, String>, sid: String)

    /**
     * The user's info messages, newest last.
     */
    fun loadUserMessages(userId: Long, sid: String): List<UserNotificationModel>
}
