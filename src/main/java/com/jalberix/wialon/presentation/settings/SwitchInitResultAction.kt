/*
 * Sets the push switch from a switch-init check result. A valid subscription turns the switch on
 * when the notifications feature is available; otherwise it turns the switch off and runs the
 * preference and unsubscribe interactors. No subscription turns the switch off and then reads the
 * stored preference through SwitchInitEitherHandler, which may turn it back on. A subscription
 * with another token just turns it off.
 */
package com.jalberix.wialon.presentation.settings

import com.jalberix.wialon.data.Features
import com.jalberix.wialon.domain.interactor.notifications.PushesCheckResult
import com.jalberix.wialon.presentation.settings.SettingsContract.ContractView
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter.ViewAction

class SwitchInitResultAction(val owner: SwitchInitResultCallback,
                             private val pushesResult: PushesCheckResult): ViewAction<ContractView> {
    override fun run(view: ContractView) {
        when (pushesResult) {
            is PushesCheckResult.HaveValidSubscription -> {
                if (Features.isNotificationsAvailable()) {
                    view.togglePushesSwitch(true)
                } else {
                    // Notifications are unavailable: mark them as enabled by the user and drop the subscription
                    view.togglePushesSwitch(false)
                        owner.owner.presenter.setIsNotificationEnabledByUser.params(true).execute()
                        owner.owner.presenter.unregisterPushes.params(owner.owner.currentAppName, owner.owner.currentAppId, owner.owner.currentDevice).execute()
                }
            }
            is PushesCheckResult.NoSubscription -> {
                view.togglePushesSwitch(false)
                // The switch is set off before this read, so it stays off if the read fails, since
                // the handler passes failures to IgnoreFailureHandler.
                owner.owner.presenter.isNotificationEnabledByUser.execute(SwitchInitEitherHandler(this, view))
            }
            is PushesCheckResult.HaveSubscriptionWithAnotherToken -> view.togglePushesSwitch(false)
        }
    }
}
