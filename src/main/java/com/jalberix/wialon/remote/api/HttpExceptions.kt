/*
 * Typed IOExceptions for HTTP replies whose status is not 2xx. ClientException groups the 4xx
 * statuses and ServerException the 5xx ones. Each common status has its own subclass, so a caller
 * can catch one status or a whole family.
 */
package com.jalberix.wialon.remote.api

import java.io.IOException

/**
 * An HTTP reply with a status that is not 2xx; code and message are the status line's.
 */
open class NetworkException(val code: Int, message: String) : IOException("$code $message")

/**
 * Catch this to handle every 4xx subclass below in one place.
 */
open class ClientException(code: Int, message: String) : NetworkException(code, message)

open class ServerException(code: Int, message: String) : NetworkException(code, message)

class BadRequestException : ClientException(400, "Bad Request")

class UnauthorizedException : ClientException(401, "Unauthorized")

class ForbiddenException : ClientException(403, "Forbidden")

class NotFoundException : ClientException(404, "Not Found")

class InternalServerErrorException : ServerException(500, "Internal Server Error")

class BadGatewayException : ServerException(502, "Bad Gateway")

class ServiceUnavailableException : ServerException(503, "Service Unavailable")

class GatewayTimeoutException : ServerException(504, "Gateway Timeout")
