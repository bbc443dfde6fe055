/*
 * Prepares playback for one camera of a unit over a time window. It first loads the unit's
 * messages for that window using the session id. It then asks the command repository to load
 * playback for the same window and camera and wraps that result in right. The order matters: if
 * loading messages throws, the playback command is never sent.
 */
package com.jalberix.wialon.domain.interactor.video

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.CommandRepository
import com.jalberix.wialon.domain.repository.ItemRepository
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

class LoadPlayback @Inject constructor(private val commandRepository: CommandRepository,
                                       private val itemRepository: ItemRepository,
                                       private val sessionRepository: SessionRepository) : UseCase<Any?>() {

    private var unitId: Long? = null
    /**
     * Both times go unchanged to the message load and to the playback command, so the two calls
     * cover the same window.
     */
    private var timeFromInSec: Long? = null
    private var timeToInSec: Long? = null
    private var camId: Int? = null

    fun params(unitId: Long, timeFromInSec: Long, timeToInSec: Long, camId: Int): LoadPlayback {
        this.unitId = unitId
        this.timeFromInSec = timeFromInSec
        this.timeToInSec = timeToInSec
        this.camId = camId
        return this
    }

    override suspend fun run(): Either<Failure, Any?> {
        itemRepository.loadMessages(sessionRepository.sid, unitId!!, timeFromInSec!!, timeToInSec!!)
        return right(commandRepository.loadPlayback(unitId!!, timeFromInSec!!, timeToInSec!!, camId!!))
    }
}
