/*
 * Use case that reads the current user id from the session repository and asks the user messages
 * repository for that user's messages. The flag set by params picks the full list or the unread
 * one.
 */
package com.jalberix.wialon.domain.interactor.usermessages

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.UserMessage
import com.jalberix.wialon.domain.repository.SessionRepository
import com.jalberix.wialon.domain.repository.UserMessagesRepository
import javax.inject.Inject

/**
 * The user's unread info messages, or all of them when needLoadMessages is set.
 */
class GetUserMessages @Inject constructor(
    private val sessionRepository: SessionRepository,
    private val userMessagesRepository: UserMessagesRepository
) : UseCase<List<UserMessage>>() {

    /**
     * False by default, so running without params returns only the unread messages.
     */
    private var needLoadMessages: Boolean = false

    fun params(needLoadMessages: Boolean): GetUserMessages {
        this.needLoadMessages = needLoadMessages
        return this
    }

    override suspend fun run(): Either<Failure, List<UserMessage>> {
        // Read on each run, so a reused instance follows whichever user the session holds at that
        // moment.
        val userId = sessionRepository.getUserId()
        return right(if (needLoadMessages) userMessagesRepository.getAllUserMessages(userId)
                     else userMessagesRepository.getUserMessages(userId))
    }
}
