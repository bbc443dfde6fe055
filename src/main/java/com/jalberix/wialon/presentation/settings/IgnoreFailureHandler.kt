/*
 * Stateless failure handler that discards every failure, for callers that need a no-op.
 */
package com.jalberix.wialon.presentation.settings

import com.jalberix.wialon.domain.core.failure.Failure

object IgnoreFailureHandler : (Failure) -> Unit {
    override fun invoke(failure: Failure) {
    }
}
