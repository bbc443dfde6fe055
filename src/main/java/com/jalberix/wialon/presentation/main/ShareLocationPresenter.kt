/*
 * Takes through injection the interactors for building a locator URL and for posting analytics
 * events, and keeps both as private properties.
 */
package com.jalberix.wialon.presentation.main

import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent
import com.jalberix.wialon.domain.interactor.CreateLocatorUrl
import javax.inject.Inject

class ShareLocationPresenter @Inject constructor(
    private val createLocatorUrl: CreateLocatorUrl,
    private val analyticsPostEvent: AnalyticsPostEvent
)
