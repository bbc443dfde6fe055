/*
 * Implements AnalyticsRepository by passing every call unchanged to AnalyticsApi, so the domain
 * layer never depends on the analytics backend.
 */
package com.jalberix.wialon.data.repository.analytics

import com.jalberix.wialon.domain.repository.AnalyticsRepository

/**
 * RepositoriesModule builds it over the Firebase AnalyticsApi.
 */
class AnalyticsDataRepository(private val analyticsApi: AnalyticsApi) : AnalyticsRepository {

    override fun trackScreen(screenName: String, start: Boolean) = analyticsApi.trackScreen(screenName, start)

    /**
     * The names differ between the two layers: category goes to event, action to parameter, and
     * label to value.
     */
    override fun postEvent(category: String, action: String?, label: String?) =
        analyticsApi.postEvent(category, action, label)

    override fun setUserId(userId: String) = analyticsApi.setUserId(userId)

    override fun setUserProperty(propertyName: String, value: String) = analyticsApi.setUserProperty(propertyName, value)
}
