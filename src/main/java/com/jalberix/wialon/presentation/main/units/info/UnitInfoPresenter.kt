/*
 * Receives through its injected constructor, and keeps as private read-only properties, an event
 * subscriber and interactors for a unit with its state, updating sensors information, the hardware
 * type, unit info initialization, screen tracking and analytics event posting.
 */
package com.jalberix.wialon.presentation.main.units.info

import com.jalberix.wialon.domain.event.EventSubscriber
import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent
import com.jalberix.wialon.domain.interactor.AnalyticsTrackScreen
import com.jalberix.wialon.domain.interactor.GetHardwareType
import com.jalberix.wialon.domain.interactor.GetUnitWithState
import com.jalberix.wialon.domain.interactor.UnitInfoInitialization
import com.jalberix.wialon.domain.interactor.UpdateSensorsInfo
import javax.inject.Inject

class UnitInfoPresenter @Inject constructor(
    private val eventSubscriber: EventSubscriber,
    private val getUnitWithState: GetUnitWithState,
    private val updateSensorsInfo: UpdateSensorsInfo,
    private val getHardwareType: GetHardwareType,
    private val unitInfoInitialization: UnitInfoInitialization,
    private val analyticsTrackScreen: AnalyticsTrackScreen,
    private val analyticsPostEvent: AnalyticsPostEvent
)
