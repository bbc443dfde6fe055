/*
 * Presenter for the reports screen, built by constructor injection. It holds interactors to load
 * templates and report items, to generate, fetch and check a report, to read the server time with
 * zone, and to track screens and events. It also takes the app navigator, an event subscriber and
 * an event observable.
 */
package com.jalberix.wialon.presentation.reports

import com.jalberix.wialon.domain.event.EventObservable
import com.jalberix.wialon.domain.event.EventSubscriber
import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent
import com.jalberix.wialon.domain.interactor.AnalyticsTrackScreen
import com.jalberix.wialon.domain.interactor.GetServerTimeWithZone
import com.jalberix.wialon.domain.interactor.reports.CheckReport
import com.jalberix.wialon.domain.interactor.reports.GenerateReport
import com.jalberix.wialon.domain.interactor.reports.GetItemsForReports
import com.jalberix.wialon.domain.interactor.reports.GetReport
import com.jalberix.wialon.domain.interactor.reports.GetTemplates
import com.jalberix.wialon.presentation.AppNavigator
import javax.inject.Inject

/**
 * Eleven private collaborators. GenerateReport is shared with ReportViewerPresenter, and
 * GetTemplates with ItemsPresenter and TemplatesPresenter.
 */
class ReportsPresenter @Inject constructor(
    private val eventSubscriber: EventSubscriber,
    private val getServerTimeWithZone: GetServerTimeWithZone,
    private val generateReport: GenerateReport,
    private val getTemplates: GetTemplates,
    private val getItemsForReports: GetItemsForReports,
    private val getReport: GetReport,
    private val appNavigator: AppNavigator,
    private val checkReport: CheckReport,
    private val analyticsPostEvent: AnalyticsPostEvent,
    private val eventObservable: EventObservable,
    private val analyticsTrackScreen: AnalyticsTrackScreen
)
