package com.jalberix.wialon.remote.model

/**
 * A service error: code is the server's "error" number, reason its optional text.
 */
class Error(val code: Int = 0, val reason: String? = null)
