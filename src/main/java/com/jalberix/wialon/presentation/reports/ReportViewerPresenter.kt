/*
 * Injected presenter for viewing a report, holding interactors to generate a report and post
 * analytics events, plus the intent navigator.
 */
package com.jalberix.wialon.presentation.reports

import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent
import com.jalberix.wialon.domain.interactor.reports.GenerateReport
import com.jalberix.wialon.presentation.IntentNavigator
import javax.inject.Inject

class ReportViewerPresenter @Inject constructor(
    private val generateReport: GenerateReport,
    private val intentNavigator: IntentNavigator,
    private val analyticsPostEvent: AnalyticsPostEvent
)
