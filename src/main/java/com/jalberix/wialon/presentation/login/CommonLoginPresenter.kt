/*
 * A presenter with no logic beyond MvpBasePresenter, built by injection without dependencies.
 */
package com.jalberix.wialon.presentation.login

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import javax.inject.Inject

class CommonLoginPresenter @Inject constructor() : MvpBasePresenter<CommonLoginContract.ContractView>(), CommonLoginContract.Presenter
