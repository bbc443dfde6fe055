/*
 * Gets all its collaborators through its injected constructor and keeps them as private read-only
 * properties. These are interactors for all units with state, one unit with state and a unit's
 * track; a getter and setter for the unit info tab; the IsReportExecuting check; analytics event
 * posting and screen tracking; an event subscriber; and the app and intent navigators.
 */
package com.jalberix.wialon.presentation.main.units

import com.jalberix.wialon.domain.event.EventSubscriber
import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent
import com.jalberix.wialon.domain.interactor.AnalyticsTrackScreen
import com.jalberix.wialon.domain.interactor.GetAllUnitsWithState
import com.jalberix.wialon.domain.interactor.GetUnitInfoTab
import com.jalberix.wialon.domain.interactor.GetUnitTrack
import com.jalberix.wialon.domain.interactor.GetUnitWithState
import com.jalberix.wialon.domain.interactor.SetUnitInfoTab
import com.jalberix.wialon.domain.interactor.reports.IsReportExecuting
import com.jalberix.wialon.presentation.AppNavigator
import com.jalberix.wialon.presentation.IntentNavigator
import javax.inject.Inject

class UnitPresenter @Inject constructor(
    private val getAllUnitsWithState: GetAllUnitsWithState,
    private val eventSubscriber: EventSubscriber,
    private val getUnitTrack: GetUnitTrack,
    private val getUnitWithState: GetUnitWithState,
    private val intentNavigator: IntentNavigator,
    private val analyticsPostEvent: AnalyticsPostEvent,
    private val getUnitInfoTab: GetUnitInfoTab,
    private val setUnitInfoTab: SetUnitInfoTab,
    private val appNavigator: AppNavigator,
    private val isReportExecuting: IsReportExecuting,
    private val analyticsTrackScreen: AnalyticsTrackScreen
)
