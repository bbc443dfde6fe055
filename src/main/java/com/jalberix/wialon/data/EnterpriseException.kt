package com.jalberix.wialon.data

/**
 * A service error from the tracking server; code is the server's error number (1 = invalid
 * session).
 */
class EnterpriseException(val code: Int, message: String = "") : Exception(message)
