/*
 * Injected presenter holding the report template loader and an event subscriber.
 */
package com.jalberix.wialon.presentation.reports

import com.jalberix.wialon.domain.event.EventSubscriber
import com.jalberix.wialon.domain.interactor.reports.GetTemplates
import javax.inject.Inject

class TemplatesPresenter @Inject constructor(
    private val getTemplates: GetTemplates,
    private val eventSubscriber: EventSubscriber
)
