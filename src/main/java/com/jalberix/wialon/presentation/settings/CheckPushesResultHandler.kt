/*
 * Turns a push-subscription check result into a view action that runs only while the presenter has
 * a view attached. With no subscription it registers pushes for the owner's app name, id and
 * device. A subscription bound to another token asks the view to resolve the duplicate, and a
 * valid one needs nothing.
 */
package com.jalberix.wialon.presentation.settings

import com.jalberix.wialon.domain.interactor.notifications.PushesCheckResult
import com.jalberix.wialon.presentation.settings.SettingsContract.ContractView
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter.ViewAction

class CheckPushesResultHandler(val owner: CheckPushesCallback): (PushesCheckResult) -> Unit {
    override fun invoke(pushesResult: PushesCheckResult) {
        owner.presenter.ifViewAttached(object : ViewAction<ContractView> {
            override fun run(view: ContractView) {
                when (pushesResult) {
                    is PushesCheckResult.HaveValidSubscription -> {
                    }
                    is PushesCheckResult.NoSubscription -> {
                        owner.presenter.registerPushes(owner.currentAppName, owner.currentAppId, owner.currentDevice)
                    }
                    is PushesCheckResult.HaveSubscriptionWithAnotherToken -> {
                        view.requestAvoidDuplication()
                    }
                }
            }
        })
    }
}
