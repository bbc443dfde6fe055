/*
 * Base for API classes that provides shared error handling. withTry logs and rethrows failures,
 * turning Gson parse errors into InvalidDataStructureException. throwNetworkException closes an
 * unsuccessful Response and maps its HTTP code to a typed exception. postAjax sends a form POST
 * and returns only successful responses.
 */
package com.jalberix.wialon.remote.api

import android.util.Log
import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import okhttp3.Response

open class BaseApi {

    protected fun <T> withTry(action: () -> T) = try {
        action.invoke()
    } catch (e: Exception) {
        Log.e("WITH_TRY", "Unexpected exception was catch in withTry block", e)
        throw catchParsingException(e)
    }

    /**
     * Convert onParsing exceptions to the InvalidDataStructureException.
     */
    protected fun catchParsingException(e: Exception): Exception {
        return when (e) {
            is JsonParseException, is JsonSyntaxException -> InvalidDataStructureException()
            else -> e
        }
    }

    /**
     * Code and message are read before close so they outlive it: 404 throws NotFoundException, 418
     * throws ClientException(418, message), and 301 throws NetworkException.
     */
    protected fun throwNetworkException(response: Response): Nothing {
        val code = response.code
        val message = response.message
        response.close()
        throw when (code) {
            400 -> BadRequestException()
            401 -> UnauthorizedException()
            403 -> ForbiddenException()
            404 -> NotFoundException()
            500 -> InternalServerErrorException()
            502 -> BadGatewayException()
            503 -> ServiceUnavailableException()
            504 -> GatewayTimeoutException()
            else -> when (code) {
                in 400..499 -> ClientException(code, message)
                in 500..599 -> ServerException(code, message)
                else -> NetworkException(code, message)
            }
        }
    }

    /**
     * An ajax.html call: svc, params and sid as form fields; an HTTP error becomes its exception.
     */
    protected fun postAjax(client: ApiClient, endpoint: String, svc: String, paramsJson: String, sid: String): Response {
        val params = ApiClient.Params().apply {
            put("svc", svc)
            put("params", paramsJson)
            put("sid", sid)
        }
        // callPost cuts "svc" into the URL, so the request goes to ajax.html?svc=… with params and
        // sid in the form body.
        val response = client.callPost("$endpoint/wialon/ajax.html", params)
        if (!response.isSuccessful) {
            response.throwNetworkException()
        }
        return response
    }

    /**
     * The extension compiles to the same JVM signature as the member taking a Response, so JvmName
     * gives it a distinct name.
     */
    @JvmName("throwNetworkExceptionOf")
    protected fun Response.throwNetworkException(): Nothing = throwNetworkException(this)
}
