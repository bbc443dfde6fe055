/*
 * Reacts to a failed push check: only a missing push token makes the owner's presenter refresh the
 * token, and every other failure is dropped.
 */
package com.jalberix.wialon.presentation.settings

import com.jalberix.wialon.domain.core.failure.Failure

class CheckPushesFailureHandler(val owner: CheckPushesCallback) : (Failure) -> Unit {
    override fun invoke(failure: Failure) {
        if (failure is Failure.PushTokenNotAvailable) {
            owner.presenter.updateToken(owner.currentAppName, owner.currentAppId, owner.currentDevice)
        }
    }
}
