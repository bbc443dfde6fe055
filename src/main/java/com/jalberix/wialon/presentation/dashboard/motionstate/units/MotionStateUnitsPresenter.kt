/*
 * Holds eight injected collaborators as private properties and declares no other members. They are
 * the dashboard loaders for motion types and connection states, the report-executing check, and
 * the intent navigator for opening other apps. The rest are the ListenEvents interactor, an event
 * subscriber, the analytics poster and the app navigator.
 */
package com.jalberix.wialon.presentation.dashboard.motionstate.units

import com.jalberix.wialon.domain.event.EventSubscriber
import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent
import com.jalberix.wialon.domain.interactor.ListenEvents
import com.jalberix.wialon.domain.interactor.dashboard.GetDashboardConnectionStates
import com.jalberix.wialon.domain.interactor.dashboard.GetDashboardMotionTypes
import com.jalberix.wialon.domain.interactor.reports.IsReportExecuting
import com.jalberix.wialon.presentation.AppNavigator
import com.jalberix.wialon.presentation.IntentNavigator
import javax.inject.Inject

class MotionStateUnitsPresenter @Inject constructor(
    private val getDashboardMotionTypes: GetDashboardMotionTypes,
    private val getDashboardConnectionStates: GetDashboardConnectionStates,
    private val isReportExecuting: IsReportExecuting,
    private val intentNavigator: IntentNavigator,
    private val listenEvents: ListenEvents,
    private val analyticsPostEvent: AnalyticsPostEvent,
    private val appNavigator: AppNavigator,
    private val eventSubscriber: EventSubscriber
)
