/*
 * Handles the read of the stored notification preference after the switch-init check found no
 * subscription. A failure is dropped. True, with the feature available, turns the switch on and
 * runs the regular checkPushes through the presenter held three owner levels up, which can then
 * register pushes. Anything else leaves the switch off.
 */
package com.jalberix.wialon.presentation.settings

import com.jalberix.wialon.data.Features
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.presentation.settings.SettingsContract.ContractView

class SwitchInitEitherHandler(val owner: SwitchInitResultAction,
                              private val view: ContractView) : (com.jalberix.wialon.domain.core.Either<Failure, Boolean>) -> Unit {
    override fun invoke(result: com.jalberix.wialon.domain.core.Either<Failure, Boolean>) {
        result
                .either(IgnoreFailureHandler) { isNotificationEnableByUser ->
                    if (Features.isNotificationsAvailable() && isNotificationEnableByUser) {
                        view.togglePushesSwitch(true)
                        owner.owner.owner.presenter.checkPushes(owner.owner.owner.currentAppName, owner.owner.owner.currentAppId, owner.owner.owner.currentDevice)
                    } else {
                        view.togglePushesSwitch(false)
                    }
                }
    }
}
