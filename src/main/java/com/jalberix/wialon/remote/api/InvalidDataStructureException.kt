/*
 * Exception signalling a response whose content could not be parsed into the expected structure.
 */
package com.jalberix.wialon.remote.api

class InvalidDataStructureException(message: String = "Can't parse response", cause: Exception? = null)
    : Exception(message, cause)
