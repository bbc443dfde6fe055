/*
 * Gets its collaborators through its injected constructor and keeps them as private read-only
 * properties. These are interactors for units with their states and for updating session items, an
 * event subscriber and an event listener, the item repository, the app and intent navigators,
 * analytics posting, the IsReportExecuting check, and three interactors that check for, add and
 * clear new units.
 */
package com.jalberix.wialon.presentation.main.units

import com.jalberix.wialon.domain.event.EventSubscriber
import com.jalberix.wialon.domain.interactor.AddNewUnits
import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent
import com.jalberix.wialon.domain.interactor.ClearNewUnits
import com.jalberix.wialon.domain.interactor.GetUnitsWithStates
import com.jalberix.wialon.domain.interactor.IsNewUnitsAvailable
import com.jalberix.wialon.domain.interactor.ListenEvents
import com.jalberix.wialon.domain.interactor.monitoring.UpdateSessionItems
import com.jalberix.wialon.domain.interactor.reports.IsReportExecuting
import com.jalberix.wialon.domain.repository.ItemRepository
import com.jalberix.wialon.presentation.AppNavigator
import com.jalberix.wialon.presentation.IntentNavigator
import javax.inject.Inject

class UnitsListPresenter @Inject constructor(
    private val getUnitsWithStates: GetUnitsWithStates,
    private val updateSessionItems: UpdateSessionItems,
    private val eventSubscriber: EventSubscriber,
    private val itemRepository: ItemRepository,
    private val appNavigator: AppNavigator,
    private val intentNavigator: IntentNavigator,
    private val listenEvents: ListenEvents,
    private val analyticsPostEvent: AnalyticsPostEvent,
    private val isReportExecuting: IsReportExecuting,
    private val isNewUnitsAvailable: IsNewUnitsAvailable,
    private val addNewUnits: AddNewUnits,
    private val clearNewUnits: ClearNewUnits
)
