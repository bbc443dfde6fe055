/*
 * Receives through its injected constructor, and keeps as private read-only properties: an
 * interactor for grouped units with their state, one updating session items, an event subscriber
 * and an event listener, the app and intent navigators, analytics event posting and the
 * IsReportExecuting check.
 */
package com.jalberix.wialon.presentation.main.groups

import com.jalberix.wialon.domain.event.EventSubscriber
import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent
import com.jalberix.wialon.domain.interactor.GetGroupedUnitsWithState
import com.jalberix.wialon.domain.interactor.ListenEvents
import com.jalberix.wialon.domain.interactor.monitoring.UpdateSessionItems
import com.jalberix.wialon.domain.interactor.reports.IsReportExecuting
import com.jalberix.wialon.presentation.AppNavigator
import com.jalberix.wialon.presentation.IntentNavigator
import javax.inject.Inject

class GroupsPresenter @Inject constructor(
    private val getGroupedUnitsWithState: GetGroupedUnitsWithState,
    private val updateSessionItems: UpdateSessionItems,
    private val eventSubscriber: EventSubscriber,
    private val listenEvents: ListenEvents,
    private val appNavigator: AppNavigator,
    private val analyticsPostEvent: AnalyticsPostEvent,
    private val intentNavigator: IntentNavigator,
    private val isReportExecuting: IsReportExecuting
)
