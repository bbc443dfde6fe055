/*
 * Receives through its injected constructor, and keeps as private read-only properties, the
 * monitoring-tab getter and setter, the app navigator and the screen-tracking interactor.
 */
package com.jalberix.wialon.presentation.main

import com.jalberix.wialon.domain.interactor.AnalyticsTrackScreen
import com.jalberix.wialon.domain.interactor.monitoring.GetMonitoringTab
import com.jalberix.wialon.domain.interactor.monitoring.SetMonitoringTab
import com.jalberix.wialon.presentation.AppNavigator
import javax.inject.Inject

class MainContentPresenter @Inject constructor(
    private val getMonitoringTab: GetMonitoringTab,
    private val setMonitoringTab: SetMonitoringTab,
    private val appNavigator: AppNavigator,
    private val analyticsTrackScreen: AnalyticsTrackScreen
)
