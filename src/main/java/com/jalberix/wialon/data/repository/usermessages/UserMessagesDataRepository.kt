/*
 * Serves a user's info messages from UserMessagesLocal as domain objects and records read marks.
 * Reading is local only. Marking a message read rewrites the user's whole stored list and then
 * sends CMS_MESSAGES_UPDATED.
 */
package com.jalberix.wialon.data.repository.usermessages

import com.jalberix.wialon.data.model.UserNotificationModel
import com.jalberix.wialon.domain.entities.UserMessage
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventObservable
import com.jalberix.wialon.domain.repository.UserMessagesRepository
import javax.inject.Inject

class UserMessagesDataRepository @Inject constructor(
    private val userMessagesLocal: UserMessagesLocal,
    private val eventObservable: EventObservable
) : UserMessagesRepository {

    /**
     * Unread messages are filtered after mapping, so they keep their stored order.
     */
    override fun getUserMessages(userId: Long): List<UserMessage> = getAllUserMessages(userId).filter { !it.isRead }

    override fun getAllUserMessages(userId: Long): List<UserMessage> =
        userMessagesLocal.getUserMessages(userId).map { it.toDomain() }

    override fun setMessageRead(userId: Long, messageId: Int) {
        // Every stored message with that lastId is marked read. An unknown id leaves the list as
        // it was, but the event is still sent.
        userMessagesLocal.setUserMessages(userId, userMessagesLocal.getUserMessages(userId)
            .map { if (it.lastId == messageId) it.copy(isRead = true) else it })
        eventObservable.notify(Event.CMS_MESSAGES_UPDATED)
    }

    /**
     * A null lastId becomes 0, and a message without contents gets an empty body.
     */
    private fun UserNotificationModel.toDomain() = UserMessage(lastId ?: 0, time, contents?.body ?: "", source, isRead)
}
