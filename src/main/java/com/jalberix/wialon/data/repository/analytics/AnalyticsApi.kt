/*
 * Sends screen views, user identity, user properties and events to an analytics backend.
 */
package com.jalberix.wialon.data.repository.analytics

interface AnalyticsApi {
    fun trackScreen(screenName: String, start: Boolean)
    fun setUserId(userId: String)
    fun setUserProperty(propertyName: String, value: String)
    fun postEvent(event: String, parameter: String?, value: String?)
}
