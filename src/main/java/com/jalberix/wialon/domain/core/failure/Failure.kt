/*
 * Closed set of failure kinds; UseCase.execute reports an exception from run() as UnknownFailure.
 */
package com.jalberix.wialon.domain.core.failure

sealed class Failure {
    object UnknownFailure : Failure()
    object PushTokenNotAvailable : Failure()
    object UnresolvedZone : Failure()
}
