package com.jalberix.wialon.presentation.whatsnew

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.jalberix.wialon.presentation.AppNavigator
import javax.inject.Inject

class WhatsNewPresenter @Inject constructor(
    private val appNavigator: AppNavigator
) : MvpBasePresenter<WhatsNewContract.ContractView>(), WhatsNewContract.Presenter
