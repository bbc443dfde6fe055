/*
 * Switch-init counterpart of CheckPushesFailureHandler: a missing push token is refreshed with
 * forSwitchInit true, so the switch-init check reruns afterwards.
 */
package com.jalberix.wialon.presentation.settings

import com.jalberix.wialon.domain.core.failure.Failure

class SwitchInitFailureHandler(val owner: SwitchInitCheckCallback) : (Failure) -> Unit {
    override fun invoke(failure: Failure) {
        if (failure is Failure.PushTokenNotAvailable) {
            owner.presenter.updateToken(owner.currentAppName, owner.currentAppId, owner.currentDevice, true)
        }
    }
}
