package com.jalberix.wialon.domain.repository

import com.jalberix.wialon.domain.entities.UserMessage

interface UserMessagesRepository {
    /**
     * Unread info (CMS) messages of the user.
     */
    fun getUserMessages(userId: Long): List<UserMessage>
    fun getAllUserMessages(userId: Long): List<UserMessage>
    fun setMessageRead(userId: Long, messageId: Int)
}
