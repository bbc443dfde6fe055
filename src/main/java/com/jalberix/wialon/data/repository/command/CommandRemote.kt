package com.jalberix.wialon.data.repository.command

interface CommandRemote {
    fun getCommandTemplates(unitId: Long, sid: String): List<CommandTemplateData>
    /**
     * One list of video command names per unit, in the order of unitIds.
     */
    fun getAvailableVideoCommands(unitIds: LongArray, sid: String): List<List<String>>
    fun executeCommand(itemId: LongArray, commandName: String, params: String, sid: String)
    fun sendCommand(itemId: Long, commandName: String, commandType: String, params: String, sid: String)
}
