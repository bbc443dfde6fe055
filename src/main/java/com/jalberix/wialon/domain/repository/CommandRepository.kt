/*
 * Contract for querying the available video commands of several units and loading playback for one
 * camera.
 */
package com.jalberix.wialon.domain.repository

interface CommandRepository {
    /**
     * Keyed by unit id.
     */
    fun getAvailableVideoCommands(unitIds: LongArray): Map<Long, List<String>>
    fun loadPlayback(unitId: Long, timeFrom: Long, timeTo: Long, camId: Int): Any?
}
