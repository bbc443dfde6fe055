/*
 * Turns a NotificationType into user-visible strings from the app resources: getNameForType gives
 * a short name, and getTextForNotificationType gives a longer text. Both are plain lookups on the
 * passed Context with no shared state. Each throws IllegalArgumentException for a type it does not
 * list, and the two functions accept different sets of types.
 */
package com.jalberix.wialon.presentation.notifications

import android.content.Context
import com.jalberix.wialon.R
import com.jalberix.wialon.domain.entities.NotificationType

/**
 * Covers far more types than getTextForNotificationType. SPEED and SPEED_GIS resolve to the same
 * name, and any type outside the listed branches reaches the else branch and throws instead of
 * returning a fallback.
 */
fun getNameForType(context: Context, type: NotificationType): String {
    return when(type) {
        NotificationType.SOS -> context.getString(R.string.notification_alarm_name)
        NotificationType.GEOFENCES -> context.getString(R.string.notification_geofences_name)
        NotificationType.SPEED, NotificationType.SPEED_GIS ->
            context.getString(R.string.notification_speed_name)
        NotificationType.PARAMETER_IN_MESSAGE ->
            context.getString(R.string.notification_param_in_msg_name)
        NotificationType.DIGITAL_INPUT -> context.getString(R.string.notification_digital_input)
        NotificationType.SENSOR_VALUE -> context.getString(R.string.notification_sensor_value)
        NotificationType.OUTAGE -> context.getString(R.string.notification_outage)
        NotificationType.IDLE -> context.getString(R.string.notification_idle)
        NotificationType.SMS -> context.getString(R.string.notification_sms)
        NotificationType.INTERPOSITION -> context.getString(R.string.notification_interposition)
        NotificationType.ADDRESS -> context.getString(R.string.notification_address)
        NotificationType.MESSAGES_COUNTER -> context.getString(R.string.notification_messages_counter)
        NotificationType.FUEL_FILLING -> context.getString(R.string.notification_fuel_filling)
        NotificationType.FUEL_THEFT -> context.getString(R.string.notification_fuel_theft)
        NotificationType.ROUTE_CONTROL -> context.getString(R.string.notification_route_control)
        NotificationType.DRIVER -> context.getString(R.string.notification_driver)
        NotificationType.TRAILER -> context.getString(R.string.notification_trailer)
        NotificationType.TAG -> context.getString(R.string.notification_tag)
        NotificationType.TAG_ALARM -> context.getString(R.string.notification_tag_alarm)
        NotificationType.SERVICE_INTERVALS -> context.getString(R.string.notification_service_intervals)
        else -> throw IllegalArgumentException("Type ${type.type} not supported")
    }
}

/**
 * Only SOS, GEOFENCES, SPEED, SPEED_GIS and PARAMETER_IN_MESSAGE have a text. A type such as IDLE
 * has a name from getNameForType but throws here, so callers must check the type first or catch
 * the exception.
 */
fun getTextForNotificationType(context: Context, currentType: NotificationType): String {
    return when (currentType) {
        NotificationType.SOS -> context.getString(R.string.notification_alarm_text)
        NotificationType.GEOFENCES -> context.getString(R.string.notification_geofences_text)
        NotificationType.SPEED, NotificationType.SPEED_GIS -> context.getString(R.string.notification_speed_text)
        NotificationType.PARAMETER_IN_MESSAGE -> context.getString(R.string.notification_param_in_msg_text)
        else -> throw IllegalArgumentException("Type ${currentType.type} not supported")
    }
}
