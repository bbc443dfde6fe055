/*
 * Use case that marks one user message as read for the current session user, with the message id
 * supplied through params.
 */
package com.jalberix.wialon.domain.interactor.usermessages

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.SessionRepository
import com.jalberix.wialon.domain.repository.UserMessagesRepository
import javax.inject.Inject

class SetMessageRead @Inject constructor(
    private val sessionRepository: SessionRepository,
    private val userMessagesRepository: UserMessagesRepository
) : UseCase<Unit>() {

    /**
     * Stays 0 if params is never called, and 0 is then passed to the repository as the id.
     */
    private var messageId: Int = 0

    fun params(messageId: Int): SetMessageRead {
        this.messageId = messageId
        return this
    }

    /**
     * The user id is fetched when run executes, not when params is called.
     */
    override suspend fun run(): Either<Failure, Unit> =
        right(userMessagesRepository.setMessageRead(sessionRepository.getUserId(), messageId))
}
