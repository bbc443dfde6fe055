package com.jalberix.wialon.domain.core

import com.jalberix.wialon.domain.core.failure.Failure
import java.util.logging.Level
import java.util.logging.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * execute runs run() on the IO dispatcher and hands the result to onResult on the Main
 * dispatcher; an exception thrown by run() arrives as UnknownFailure.
 */
abstract class UseCase<Type> {

    abstract suspend fun run(): Either<Failure, Type>

    fun execute(onResult: (Either<Failure, Type>) -> Unit = {}) {
        GlobalScope.launch(Dispatchers.Main) {
            val result = withContext(Dispatchers.IO) {
                try {
                    run()
                } catch (e: Exception) {
                    Logger.getGlobal().log(Level.WARNING, "UseCase: ${this@UseCase.javaClass.simpleName} failed", e)
                    left(Failure.UnknownFailure)
                }
            }
            onResult(result)
        }
    }
}
