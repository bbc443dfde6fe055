/*
 * Loads a unit's messages between two times through the item repository using the session id. It
 * is the same first step that LoadPlayback performs, without the playback command. run returns
 * right(Unit), so none of the loaded data comes back through this call.
 */
package com.jalberix.wialon.domain.interactor.video

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.ItemRepository
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

class LoadUnitLocations @Inject constructor(private val itemRepository: ItemRepository,
                                            private val sessionRepository: SessionRepository) : UseCase<Unit>() {

    private var unitId: Long? = null
    private var startTime: Long? = null
    private var endTime: Long? = null

    fun params(unitId: Long, startTime: Long, endTime: Long): LoadUnitLocations {
        this.unitId = unitId
        this.startTime = startTime
        this.endTime = endTime
        return this
    }

    override suspend fun run(): Either<Failure, Unit> {
        itemRepository.loadMessages(sessionRepository.sid, unitId!!, startTime!!, endTime!!)
        return right(Unit)
    }
}
