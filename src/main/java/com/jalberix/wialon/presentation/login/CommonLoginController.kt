/*
 * A login host screen opened with a caller-chosen StateList. The Bundle constructor restores it,
 * and the presenter is taken from component.commonLoginPresenter().
 */
package com.jalberix.wialon.presentation.login

import android.os.Bundle
import com.jalberix.wialon.presentation.login.account.AccountsListController.Companion.StateList

class CommonLoginController : LoginHostController<CommonLoginContract.ContractView, CommonLoginContract.Presenter>,
    CommonLoginContract.ContractView {

    constructor(args: Bundle) : super(args)

    constructor(state: StateList) : super(state)

    override fun createPresenter(): CommonLoginContract.Presenter = component.commonLoginPresenter()
}
