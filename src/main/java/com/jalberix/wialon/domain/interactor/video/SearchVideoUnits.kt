/*
 * Builds the list of units that can show video: it fetches the video units, loads their available
 * commands and video settings keyed by unit id, attaches both to each unit, and keeps a unit only
 * if some command string contains "_video_".
 */
package com.jalberix.wialon.domain.interactor.video

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.Failure
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.AppUnit
import com.jalberix.wialon.domain.repository.CommandRepository
import com.jalberix.wialon.domain.repository.ItemRepository
import javax.inject.Inject

class SearchVideoUnits @Inject constructor(
    private val repository: ItemRepository,
    private val commandRepository: CommandRepository
) : UseCase<List<AppUnit>>() {

    override suspend fun run(): Either<Failure, List<AppUnit>> {
        val units = repository.searchVideoUnits()
        // Both lookups get the same id array. A unit missing from either map gets null there, and
        // a null command list drops the unit in the final filter.
        val commands = commandRepository.getAvailableVideoCommands(units.map { it.id }.toLongArray())
        val settings = repository.getVideoSettings(units.map { it.id }.toLongArray())
        units.forEach {
            it.videoSettings = settings[it.id]
            it.videoCommands = commands[it.id]
        }
        // only units that support at least one video command
        return units.filter { it.videoCommands?.any { command -> command.contains("_video_") }?: false }.right()
    }

}
