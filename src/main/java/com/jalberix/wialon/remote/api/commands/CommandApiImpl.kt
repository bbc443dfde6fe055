/*
 * Builds requests for Wialon hardware-command services in two ways. The direct methods post one
 * svc, params and sid form to the endpoint's wialon/ajax.html inside withTry and parse the reply.
 * The LongArray methods create a new BatchBuilder, add one entry per id, each with its own parser,
 * and return it to the caller. The companion functions build the per-item JSON those batch entries
 * carry. Direct calls take params as a ready JSON string; batch calls build the JSON here.
 */
package com.jalberix.wialon.remote.api.commands

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.jalberix.wialon.remote.api.ApiClient
import com.jalberix.wialon.remote.api.BaseApi
import com.jalberix.wialon.remote.api.ErrorParser
import com.jalberix.wialon.remote.api.RemoteResponse
import com.jalberix.wialon.remote.api.ResponseParser
import com.jalberix.wialon.remote.api.batch.BatchBuilder
import com.jalberix.wialon.remote.api.parseError
import com.jalberix.wialon.remote.commands.CommandTemplate
import com.jalberix.wialon.remote.events.parseAvailableCommands

class CommandApiImpl(private val client: ApiClient) : BaseApi(), CommandApi {

    override fun getAvailableCommandTypes(
        endpoint: String,
        paramsJson: String,
        sid: String
    ): RemoteResponse<List<CommandTemplate>> {
        return withTry {
            // The endpoint is joined directly with "/wialon/ajax.html", so an endpoint ending in a
            // slash would give a double slash in the path.
            val url = "$endpoint/wialon/ajax.html"
            val params = ApiClient.Params().apply {
                put("svc", "core/get_hw_cmds")
                put("params", paramsJson)
                put("sid", sid)
            }
            val result = client.callPost(url, params)
            // Parsing only follows a successful HTTP status; any other response goes to
            // throwNetworkException first.
            if (!result.isSuccessful) throwNetworkException(result)
            parseAvailableCommands(result)
        }
    }

    /**
     * Adds one core/get_hw_cmds entry per id, in array order. An empty array returns a builder
     * with no entries, and a repeated id gives a repeated entry.
     */
    override fun getAvailableCommandTypes(itemId: LongArray): BatchBuilder {
        val batchBuilder = BatchBuilder()

        itemId.forEach {
            batchBuilder.add("core/get_hw_cmds",
                    buildCommandTypeParam(it),
                    object : ResponseParser<JsonObject>() {
                        // An error parsed from the element takes precedence; otherwise the element
                        // is used as is as a JSON object, so it must then be non-null and an
                        // object.
                        override fun parse(je: JsonElement?): RemoteResponse<JsonObject> {
                            return parseError(je)?.let {
                                RemoteResponse(error = it)
                            } ?: run {
                                RemoteResponse(je!!.asJsonObject)
                            }
                        }
                    })
        }

        return batchBuilder
    }

    /**
     * Differs from executeCommand only in the svc value, unit/send_cmd instead of unit/exec_cmd.
     */
    override fun sendCommand(
        endpoint: String,
        paramsJson: String,
        sid: String
    ): RemoteResponse<Unit> {
        return withTry {
            val url = "$endpoint/wialon/ajax.html"
            val params = ApiClient.Params().apply {
                put("svc", "unit/send_cmd")
                put("params", paramsJson)
                put("sid", sid)
            }
            val result = client.callPost(url, params)
            if (!result.isSuccessful) throwNetworkException(result)
            // A new Gson and ErrorParser are made per call; the reply is read only for an error,
            // so the result carries Unit.
            ErrorParser(Gson()).parse(result)
        }
    }

    override fun executeCommand(
        endpoint: String,
        paramsJson: String,
        sid: String
    ): RemoteResponse<Unit> {
        return withTry {
            val url = "$endpoint/wialon/ajax.html"
            val params = ApiClient.Params().apply {
                put("svc", "unit/exec_cmd")
                put("params", paramsJson)
                put("sid", sid)
            }
            val result = client.callPost(url, params)
            if (!result.isSuccessful) throwNetworkException(result)
            ErrorParser(Gson()).parse(result)
        }
    }

    /**
     * Every id gets the same commandName and params string, and only itemId differs between
     * entries; for example, ids [3, 4] give two unit/exec_cmd entries with itemId 3 and 4.
     */
    override fun executeCommands(
        itemId: LongArray,
        commandName: String,
        params: String
    ): BatchBuilder {
        val batchBuilder = BatchBuilder()

        itemId.forEach {
            batchBuilder.add("unit/exec_cmd",
                            buildParam(it, commandName, params),
                            ErrorParser(Gson()))
        }

        return batchBuilder
    }

    companion object {
        /**
         * deviceTypeId is fixed at 0, so only unitId changes from entry to entry.
         */
        fun buildCommandTypeParam(unitId: Long): JsonObject {
            return JsonObject().apply {
                addProperty("deviceTypeId", 0L)
                addProperty("unitId", unitId)
            }
        }

        /**
         * params is stored as one string property and is not parsed as JSON; timeout is fixed at
         * 60 and flags at 0 for every item.
         */
        fun buildParam(itemId: Long, commandName: String, params: String): JsonObject {
            return JsonObject().apply {
                addProperty("itemId", itemId)
                addProperty("commandName", commandName)
                addProperty("linkType", "")
                addProperty("param", params)
                addProperty("timeout", 60)
                addProperty("flags", 0)
            }
        }

        /**
         * Same fields and fixed values as buildParam, plus a commandType property.
         */
        fun buildCommandTypeParam(
            itemId: Long,
            commandName: String,
            commandType: String,
            params: String
        ): JsonObject {
            return JsonObject().apply {
                addProperty("itemId", itemId)
                addProperty("commandName", commandName)
                addProperty("commandType", commandType)
                addProperty("linkType", "")
                addProperty("param", params)
                addProperty("timeout", 60)
                addProperty("flags", 0)
            }
        }
    }
}
