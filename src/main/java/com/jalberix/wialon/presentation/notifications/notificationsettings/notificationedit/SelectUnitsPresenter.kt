/*
 * Injected presenter holding two search interactors, one for units and one for unit groups.
 */
package com.jalberix.wialon.presentation.notifications.notificationsettings.notificationedit

import com.jalberix.wialon.domain.interactor.SearchGroups
import com.jalberix.wialon.domain.interactor.SearchUnits
import javax.inject.Inject

class SelectUnitsPresenter @Inject constructor(
    private val searchUnits: SearchUnits,
    private val searchGroups: SearchGroups
)
