/*
 * Receives through its injected constructor, and keeps as private read-only properties,
 * interactors to search units and groups, to check the hosting monitoring mode, to read the
 * monitored unit and group ids and to update the monitored units and groups, plus one posting
 * analytics events.
 */
package com.jalberix.wialon.presentation.main.visibility

import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent
import com.jalberix.wialon.domain.interactor.SearchGroups
import com.jalberix.wialon.domain.interactor.SearchUnits
import com.jalberix.wialon.domain.interactor.UpdateMonitoringGroups
import com.jalberix.wialon.domain.interactor.UpdateMonitoringUnits
import com.jalberix.wialon.domain.interactor.monitoring.GetMonitoringGroupIds
import com.jalberix.wialon.domain.interactor.monitoring.GetMonitoringUnitIds
import com.jalberix.wialon.domain.interactor.monitoring.IsHostingMonitoringMode
import javax.inject.Inject

class ContentVisibilityPresenter @Inject constructor(
    private val searchUnits: SearchUnits,
    private val searchGroups: SearchGroups,
    private val isHostingMonitoringMode: IsHostingMonitoringMode,
    private val getMonitoringUnitIds: GetMonitoringUnitIds,
    private val getMonitoringGroupIds: GetMonitoringGroupIds,
    private val updateMonitoringUnits: UpdateMonitoringUnits,
    private val updateMonitoringGroups: UpdateMonitoringGroups,
    private val analyticsPostEvent: AnalyticsPostEvent
)
