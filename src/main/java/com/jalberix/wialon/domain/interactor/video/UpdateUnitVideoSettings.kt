/*
 * Saves one unit's video settings through the item repository. params must be called before run,
 * because run force-unwraps the stored id and settings and throws a NullPointerException while
 * either is still null.
 */
package com.jalberix.wialon.domain.interactor.video

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.Failure
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.ItemRepository
import javax.inject.Inject

class UpdateUnitVideoSettings  @Inject constructor(
    private val itemRepository: ItemRepository
) : UseCase<Unit>() {

    private var settings: List<Triple<Int, Int, String>>? = null
    private var unitId: Long? = null

    override suspend fun run(): Either<Failure, Unit> {
        itemRepository.updateVideoSettings(unitId!!, settings!!)
        return Unit.right()
    }

    /**
     * Returns this same instance, so setting the parameters and running the use case can be
     * chained in one expression.
     */
    fun params(unitId: Long, settings: List<Triple<Int, Int, String>>): UpdateUnitVideoSettings {
        this.unitId = unitId
        this.settings = settings
        return this
    }
}
