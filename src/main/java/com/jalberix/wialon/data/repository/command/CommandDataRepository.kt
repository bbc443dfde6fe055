/*
 * Runs unit commands through CommandRemote with the current session id, maps each unit to its
 * video command names, and asks devices for a video timeline.
 */
package com.jalberix.wialon.data.repository.command

import com.jalberix.wialon.data.repository.session.SessionLocal
import com.jalberix.wialon.domain.repository.CommandRepository
import javax.inject.Inject

class CommandDataRepository @Inject constructor(
    private val commandRemote: CommandRemote,
    private val commandLocal: CommandLocal,
    private val sessionLocal: SessionLocal
) : CommandRepository {

    private val sid: String
        get() = sessionLocal.getSid() ?: ""

    /**
     * The zip pairs ids with lists by position. Extra entries on either side are dropped, and for
     * a repeated id the later list wins in toMap.
     */
    override fun getAvailableVideoCommands(unitIds: LongArray): Map<Long, List<String>> =
        unitIds.toList().zip(commandRemote.getAvailableVideoCommands(unitIds, sid)).toMap()

    /**
     * Asks the device for the camera's timeline over the interval (seconds); it arrives later with
     * the unit's events (VIDEO_TIMELINE_UPDATED).
     */
    override fun loadPlayback(unitId: Long, timeFrom: Long, timeTo: Long, camId: Int): Any? {
        // The JSON is built by hand. For example, 100, 200 and camera 1 give
        // {"timeFrom":100,"timeTo":200,"cha_n":1}.
        val params = "{\"timeFrom\":$timeFrom,\"timeTo\":$timeTo,\"cha_n\":$camId}"
        commandRemote.executeCommand(longArrayOf(unitId), VIDEO_TIMELINE_COMMAND, params, sid)
        return null
    }

    companion object {
        const val VIDEO_TIMELINE_COMMAND = "_video_timeline"
    }
}
