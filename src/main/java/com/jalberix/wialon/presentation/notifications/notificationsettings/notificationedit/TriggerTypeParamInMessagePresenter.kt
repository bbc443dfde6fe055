/*
 * Injected presenter whose single dependency is the GetParametersMessages interactor.
 */
package com.jalberix.wialon.presentation.notifications.notificationsettings.notificationedit

import com.jalberix.wialon.domain.interactor.GetParametersMessages
import javax.inject.Inject

class TriggerTypeParamInMessagePresenter @Inject constructor(private val getParametersMessages: GetParametersMessages)
