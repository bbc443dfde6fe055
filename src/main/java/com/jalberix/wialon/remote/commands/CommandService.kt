/*
 * Implements the command remote against the API. It reads the command templates for one unit,
 * finds which video commands each of several units supports, and runs or sends commands. Each
 * request gets the API URL from urlHelper at call time and passes the session id sid through
 * unchanged. Each reply goes through checkError before it is read. Calls that cover more than one
 * unit have commandApi build a batch payload, which batchApi sends as one batch call.
 */
package com.jalberix.wialon.remote.commands

import com.google.gson.JsonObject
import com.jalberix.wialon.data.EnterpriseException
import com.jalberix.wialon.data.UrlHelper
import com.jalberix.wialon.data.repository.command.CommandRemote
import com.jalberix.wialon.data.repository.command.CommandTemplateData
import com.jalberix.wialon.remote.api.BaseService
import com.jalberix.wialon.remote.api.batch.BatchApi
import com.jalberix.wialon.remote.api.commands.CommandApi
import com.jalberix.wialon.remote.api.commands.CommandApiImpl
import java.util.Locale

/**
 * Holds no mutable state of its own, only the three collaborators passed to the constructor.
 */
class CommandService(
    private val commandApi: CommandApi,
    private val urlHelper: UrlHelper,
    private val batchApi: BatchApi) : BaseService(), CommandRemote {


    /**
     * The query is sent as a JSON string. It has a fixed deviceTypeId of 0 and template of 1, and
     * lang is the default locale's language code, for example "en".
     */
    override fun getCommandTemplates(unitId: Long, sid: String): List<CommandTemplateData> {
        val param = JsonObject().apply {
            addProperty("deviceTypeId", 0L)
            addProperty("unitId", unitId)
            addProperty("template", 1)
            addProperty("lang", Locale.getDefault().language)
        }

        val templates = commandApi.getAvailableCommandTypes(urlHelper.getApiUrl(), param.toString(), sid).checkError()
        // CommandTemplatesParser turns the whole checked reply into the returned list.
        return CommandTemplatesParser.parse(templates)
    }

    /**
     * Returns one list per entry of the batch reply, in reply order, and an empty result when
     * allResponse is null. A list holds only the names _video_live, _video_playback,
     * _video_timeline and _video_download: first the tcp matches in array order, then the vrt
     * matches. For example, tcp ["_video_live"] with vrt ["_video_live", "_video_playback"] gives
     * ["_video_live", "_video_playback"].
     */
    override fun getAvailableVideoCommands(unitIds: LongArray, sid: String): List<List<String>> {
        val data = commandApi.getAvailableCommandTypes(unitIds)
        val response = batchApi.batch(urlHelper.getApiUrl(), data, sid).checkError()
        val availableCommands = ArrayList<List<String>>()
        response.allResponse?.forEach {
            val commands = ArrayList<String>()
            // An exception while reading one entry is printed and swallowed. Examples are a reply
            // that is not a JsonObject, a tcp or vrt value that is not an array, or a
            // non-primitive element. The entry still gets its list, holding whatever was added
            // before the failure, so positions stay aligned with the batch entries.
            try {
                val info = it.checkError() as JsonObject
                // "tcp" commands take precedence; "vrt" only adds those not already found
                var containsLiveVideo = 0
                var containsPlayback = 0
                var containsTimeline = 0
                var containsVideoDownload = 0
                if (info.has("tcp")) {
                    val infoSend = info.get("tcp").asJsonArray
                    val elementiterator = infoSend.iterator()
                    while (elementiterator.hasNext()) {
                        val element = elementiterator.next()
                        if (element.asJsonPrimitive.asString == "_video_live") {
                            containsLiveVideo = 1
                            commands.add("_video_live")
                        }

                        if (element.asJsonPrimitive.asString == "_video_playback") {
                            containsPlayback = 1
                            commands.add("_video_playback")
                        }

                        if (element.asJsonPrimitive.asString == "_video_timeline") {
                            containsTimeline = 1
                            commands.add("_video_timeline")
                        }

                        if (element.asJsonPrimitive.asString == "_video_download") {
                            containsVideoDownload = 1
                            commands.add("_video_download")
                        }
                    }
                }
                if (info.has("vrt")) {
                    val infoSend = info.get("vrt").asJsonArray
                    val elementiterator = infoSend.iterator()
                    while (elementiterator.hasNext()) {
                        val element = elementiterator.next()
                        if (element.asJsonPrimitive.asString == "_video_live" && containsLiveVideo == 0) {
                            commands.add("_video_live")
                        }

                        if (element.asJsonPrimitive.asString == "_video_playback" && containsPlayback == 0) {
                            commands.add("_video_playback")
                        }

                        if (element.asJsonPrimitive.asString == "_video_timeline" && containsTimeline == 0) {
                            commands.add("_video_timeline")
                        }

                        if (element.asJsonPrimitive.asString == "_video_download" && containsVideoDownload == 0) {
                            commands.add("_video_download")
                        }
                    }
                }

            } catch (e: Exception) { e.printStackTrace() }
            availableCommands.add(commands)
        }

        return availableCommands
    }

    /**
     * Nothing is returned on any path. An empty itemId is rejected with EnterpriseException code
     * 4. A single id goes as one direct request built by CommandApiImpl.buildParam. Two or more
     * ids go through the batch call with a payload built by commandApi.executeCommands.
     */
    override fun executeCommand(itemId: LongArray, commandName: String, params: String, sid: String) {
        when {

            itemId.isEmpty() -> throw EnterpriseException(4, "Invalid input")

            itemId.size == 1 -> commandApi.executeCommand(
                urlHelper.getApiUrl(),
                CommandApiImpl.buildParam(itemId.first(), commandName, params).toString(),
                sid
            ).checkError()

            else -> batchApi.batch(
                urlHelper.getApiUrl(),
                commandApi.executeCommands(itemId, commandName, params),
                sid
            ).checkError()
        }
    }

    /**
     * Single-unit call that also carries commandType. Unlike executeCommand, it has no batch path
     * and no input check.
     */
    override fun sendCommand(itemId: Long, commandName: String, commandType: String, params: String, sid: String) {
        commandApi.sendCommand(
            urlHelper.getApiUrl(),
            CommandApiImpl.buildCommandTypeParam(itemId, commandName, commandType, params).toString(),
            sid
        ).checkError()
    }
}
