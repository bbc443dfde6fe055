/*
 * Contract for analytics: tracking screen starts and stops, posting events with an optional action
 * and label, and identifying the user.
 */
package com.jalberix.wialon.domain.repository

interface AnalyticsRepository {
    fun trackScreen(screenName: String, start: Boolean)
    fun postEvent(category: String, action: String?, label: String?)
    fun setUserId(userId: String)
    fun setUserProperty(propertyName: String, value: String)
}
