package com.jalberix.wialon.remote.api

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.jalberix.wialon.remote.model.Error
import com.jalberix.wialon.remote.parser.toJsonTree
import okhttp3.Response

/**
 * A reply is an error only when it is an object whose "error" is not 0, e.g. {"error":1} (invalid
 * session) or {"error":4,"reason":"..."}; {"error":0} is a success.
 */
fun parseError(je: JsonElement?): Error? {
    if (je == null || !je.isJsonObject) return null
    val jo = je.asJsonObject
    val value = jo.get("error") ?: return null
    if (!value.isJsonPrimitive) return null
    val primitive = value.asJsonPrimitive
    val reason = jo.get("reason")?.takeIf { it.isJsonPrimitive }?.asString
    return if (primitive.isNumber) {
        val code = primitive.asInt
        if (code == 0) null else Error(code, reason)
    } else {
        Error(-1, reason ?: primitive.asString)
    }
}

@JvmName("parseErrorOf")
fun JsonElement?.parseError(): Error? = parseError(this)

/**
 * Reads the body, so the response can't be read again afterwards.
 */
fun parseError(response: Response): Error? = parseError(response.body?.toJsonTree())

/**
 * Parses one reply (or one batch entry) into a RemoteResponse.
 */
abstract class ResponseParser<T : Any> {

    abstract fun parse(je: JsonElement?): RemoteResponse<T>

    fun parse(response: Response): RemoteResponse<T> = parse(response.body?.toJsonTree())
}

/**
 * For calls whose reply only matters for its error.
 */
class ErrorParser(private val gson: Gson) : ResponseParser<Unit>() {
    override fun parse(je: JsonElement?): RemoteResponse<Unit> =
        parseError(je)?.let { RemoteResponse<Unit>(it) } ?: RemoteResponse(Unit)
}
