package com.jalberix.wialon.data.repository

import java.util.logging.Level
import java.util.logging.Logger

/**
 * withTry logs a failure of block and throws it on, so the use case turns it into a Failure.
 */
abstract class BaseRepository {

    protected fun <T> withTry(block: () -> T): T {
        try {
            return block()
        } catch (e: Exception) {
            Logger.getGlobal().log(Level.WARNING, "${javaClass.simpleName} failed", e)
            throw e
        }
    }

    protected suspend fun <T> suspendWithTry(block: suspend () -> T): T {
        try {
            return block()
        } catch (e: Exception) {
            Logger.getGlobal().log(Level.WARNING, "${javaClass.simpleName} failed", e)
            throw e
        }
    }
}
