package com.jalberix.wialon.domain.core

sealed class Either<out L, out R> {
    data class Left<out L>(val a: L) : Either<L, Nothing>()
    data class Right<out R>(val b: R) : Either<Nothing, R>()

    /**
     * Callers name the two handlers fnL/fnR, failureBlock/successBlock or
     * failureFunction/successFunction. Positional handlers bind to fnL and fnR, a trailing lambda
     * to successFunction.
     */
    fun either(fnL: ((L) -> Any)? = null, fnR: ((R) -> Any)? = null,
               failureBlock: ((L) -> Any)? = fnL, successBlock: ((R) -> Any)? = fnR,
               failureFunction: (L) -> Any = failureBlock ?: {},
               successFunction: (R) -> Any = successBlock ?: {}): Any =
        when (this) {
            is Left -> failureFunction(a)
            is Right -> successFunction(b)
        }
}

fun <L> left(a: L): Either<L, Nothing> = Either.Left(a)

fun <R> right(b: R): Either<Nothing, R> = Either.Right(b)

@JvmName("toRight")
fun <R> R.right(): Either<Nothing, R> = Either.Right(this)
