/*
 * A login host screen fixed to the ACTIVE_LOGIN state. Creating its presenter first injects the
 * controller's own fields through the component, then takes the presenter from
 * component.getLoginPresenter().
 */
package com.jalberix.wialon.presentation.login

import android.os.Bundle
import com.jalberix.wialon.presentation.login.account.AccountsListController.Companion.StateList

class SingleLoginController : LoginHostController<SingleLoginContract.ContractView, SingleLoginContract.Presenter>,
    SingleLoginContract.ContractView {

    constructor(args: Bundle) : super(args)

    constructor() : super(StateList.ACTIVE_LOGIN)

    override fun createPresenter(): SingleLoginContract.Presenter {
        component.inject(this)
        return component.getLoginPresenter()
    }
}
