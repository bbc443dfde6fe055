/*
 * Switches position tracking on or off for one unit. With listen true, it stores the unit id as
 * the video map unit and enables position data flags for it. With listen false, it clears the
 * stored id and disables those flags. Either branch wraps the repository's list of parameter lists
 * in right.
 */
package com.jalberix.wialon.domain.interactor.video

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.Parameter
import com.jalberix.wialon.domain.repository.ItemRepository
import javax.inject.Inject

class ListenUnitLocation @Inject constructor(private val itemRepository: ItemRepository) : UseCase<List<List<Parameter>>>() {

    private var unitId: Long? = null
    /**
     * Defaults to true, so tracking is switched on unless params says otherwise.
     */
    private var listen = true

    fun params(unitId: Long, listen: Boolean): ListenUnitLocation {
        this.unitId = unitId
        this.listen = listen
        return this
    }

    override suspend fun run(): Either<Failure, List<List<Parameter>>> {
        val result = if (listen) {
            itemRepository.saveVideoMapUnitID(unitId)
            itemRepository.updateDataFlagsPositionData(listOf(unitId!!), true)
        } else {
            itemRepository.saveVideoMapUnitID(null)
            itemRepository.updateDataFlagsPositionData(listOf(unitId!!), false)
        }

        return right(result)
    }
}
