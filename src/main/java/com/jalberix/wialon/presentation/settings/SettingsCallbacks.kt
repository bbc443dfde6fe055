/*
 * Callbacks that take the settings presenter's background results as Either values and turn them
 * into view updates through Mosby view actions. Failures are dropped, except where a named failure
 * handler receives them. Each badge callback writes one of two flags on SettingsPresenter and then
 * redraws both badges from those flags, so the new-messages and expiration results can arrive in
 * any order. The push-check callbacks keep the app name, id and device, and the handlers they
 * create reach those values and the presenter through an owner reference.
 */
package com.jalberix.wialon.presentation.settings

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter.ViewAction
import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.entities.AppUser
import com.jalberix.wialon.domain.entities.Settings
import com.jalberix.wialon.domain.interactor.notifications.PushesCheckResult
import com.jalberix.wialon.presentation.settings.SettingsContract.ContractView

/**
 * Saving is fire and forget.
 */
object SaveSettingsCallback : (Either<Failure, Any?>) -> Unit {
    override fun invoke(result: Either<Failure, Any?>) {
    }
}

/**
 * Through the controller this makes the pushes switch GONE. It holds no state, so one object
 * serves every dispatch.
 */
object SwitchInitNotAvailableAction : ViewAction<ContractView> {
    override fun run(view: ContractView) {
        view.setPushesSwitchAvailable(false)
    }
}

/**
 * The counterpart of the action above: it makes the pushes switch VISIBLE again.
 */
object SwitchInitAvailableAction : ViewAction<ContractView> {
    override fun run(view: ContractView) {
        view.setPushesSwitchAvailable(true)
    }
}

/**
 * A new instance is built for each check, holding the app label, application id and device model
 * that the controller passes. These values are public so that the failure and result handlers can
 * read them through their owner.
 */
class SwitchInitCheckCallback(val presenter: SettingsPresenter,
                              val currentAppName: String,
                              val currentAppId: String,
                              val currentDevice: String) : (Either<Failure, PushesCheckResult>) -> Unit {
    override fun invoke(result: Either<Failure, PushesCheckResult>) {
        // A Failure goes to SwitchInitFailureHandler and a PushesCheckResult goes to
        // SwitchInitResultCallback, and both receive this callback as their owner.
        result.either(SwitchInitFailureHandler(this), SwitchInitResultCallback(this))
    }
}

class SwitchInitResultCallback(val owner: SwitchInitCheckCallback) : (PushesCheckResult) -> Unit {
    override fun invoke(result: PushesCheckResult) {
        // The result is wrapped in SwitchInitResultAction, which runs only if the presenter's view
        // is attached at that moment. A result that arrives after the screen is left therefore
        // changes nothing on it.
        owner.presenter.ifViewAttached(SwitchInitResultAction(this, result))
    }
}

/**
 * Same shape as SwitchInitCheckCallback, but its outcomes go to the CheckPushes failure and result
 * handlers.
 */
class CheckPushesCallback(val presenter: SettingsPresenter,
                          val currentAppName: String,
                          val currentAppId: String,
                          val currentDevice: String) : (Either<Failure, PushesCheckResult>) -> Unit {
    override fun invoke(result: Either<Failure, PushesCheckResult>) {
        result.either(CheckPushesFailureHandler(this), CheckPushesResultHandler(this))
    }
}

/**
 * Both dots are drawn from the two presenter flags in one view call, so setting one flag cannot
 * hide the other.
 */
private fun SettingsPresenter.showBadges() {
    ifViewAttached(object : ViewAction<ContractView> {
        override fun run(view: ContractView) {
            view.showBadges(shouldShowBadgeBecauseOfNewMessages, shouldShowBadgeBecauseOfExpiration)
        }
    })
}

class GetUserMessagesCallback(private val presenter: SettingsPresenter) : (Either<Failure, Collection<Any?>>) -> Unit {
    override fun invoke(result: Either<Failure, Collection<Any?>>) {
        // A failure keeps the previous flag. Any non-empty collection, even one with a single
        // message, turns the new-messages dot on, and an empty one turns it off.
        result.either({}, { messages ->
            presenter.shouldShowBadgeBecauseOfNewMessages = messages.isNotEmpty()
            presenter.showBadges()
        })
    }
}

/**
 * After messages were removed the badge stays only while unread messages are left.
 */
class CheckRemovedMessagesCallback(private val presenter: SettingsPresenter) : (Either<Failure, Collection<Any?>>) -> Unit {
    override fun invoke(result: Either<Failure, Collection<Any?>>) {
        result.either({}, { messages ->
            if (messages.isEmpty()) {
                presenter.shouldShowBadgeBecauseOfNewMessages = false
                presenter.showBadges()
            }
        })
    }
}

class CheckAccountExpirationCallback(private val presenter: SettingsPresenter) : (Either<Failure, Boolean>) -> Unit {
    override fun invoke(result: Either<Failure, Boolean>) {
        // A failed check keeps the previous expiration flag, and a success copies the boolean as
        // is.
        result.either({}, { expiring ->
            presenter.shouldShowBadgeBecauseOfExpiration = expiring
            presenter.showBadges()
        })
    }
}

class LoadSettingsCallback(private val presenter: SettingsPresenter) : (Either<Failure, Settings>) -> Unit {
    override fun invoke(result: Either<Failure, Settings>) {
        // A failure is dropped, so the view keeps whatever it showed before.
        result.either({}, { settings ->
            presenter.ifViewAttached(object : ViewAction<ContractView> {
                override fun run(view: ContractView) {
                    view.showSettings(settings)
                }
            })
        })
    }
}

class LoadUserCallback(private val presenter: SettingsPresenter) : (Either<Failure, AppUser>) -> Unit {
    override fun invoke(result: Either<Failure, AppUser>) {
        result.either({}, { user ->
            presenter.user = user
            presenter.ifViewAttached(object : ViewAction<ContractView> {
                override fun run(view: ContractView) {
                    view.showUser(user.name)
                }
            })
        })
    }
}
