/*
 * Analytics event with a required category; the action and the label may be null.
 */
package com.jalberix.wialon.domain.entities

class AnalyticsEvent(val category: String, val action: String?, val label: String?)
