/*
 * Contract for device commands. Single calls take a JSON params string and a session id. The
 * LongArray overloads only build batch requests, which the caller then sends.
 */
package com.jalberix.wialon.remote.api.commands

import com.jalberix.wialon.remote.api.RemoteResponse
import com.jalberix.wialon.remote.api.batch.BatchBuilder
import com.jalberix.wialon.remote.commands.CommandTemplate

interface CommandApi {
    fun getAvailableCommandTypes(endpoint: String, paramsJson: String, sid: String): RemoteResponse<List<CommandTemplate>>
    /**
     * Sends nothing: the returned builder must be passed to BatchApi.batch.
     */
    fun getAvailableCommandTypes(itemId: LongArray): BatchBuilder
    fun sendCommand(endpoint: String, paramsJson: String, sid: String): RemoteResponse<Unit>
    fun executeCommand(endpoint: String, paramsJson: String, sid: String): RemoteResponse<Unit>
    fun executeCommands(itemId: LongArray, commandName: String, params: String): BatchBuilder
}
