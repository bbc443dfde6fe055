/*
 * A presenter with no logic of its own beyond MvpBasePresenter, holding an injected account-adding
 * interactor and the app navigator.
 */
package com.jalberix.wialon.presentation.login

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.jalberix.wialon.domain.interactor.auth.AddAccount
import com.jalberix.wialon.presentation.AppNavigator
import javax.inject.Inject

class SingleLoginPresenter @Inject constructor(
    private val addAccount: AddAccount,
    private val appNavigator: AppNavigator
) : MvpBasePresenter<SingleLoginContract.ContractView>(), SingleLoginContract.Presenter
