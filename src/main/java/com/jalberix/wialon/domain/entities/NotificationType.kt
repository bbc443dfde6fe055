/*
 * Fixed set of notification kinds, each carrying a lowercase string code. The code and the
 * constant name do not always match: PARAMETER_IN_MESSAGE carries param_in_msg. Matching a code to
 * a constant therefore has to compare against `type`, not against the name.
 */
package com.jalberix.wialon.domain.entities

/**
 * Notification kinds; `type` is the code a video clip's tag carries.
 */
enum class NotificationType(val type: String) {
    SOS("sos"),
    GEOFENCES("geofences"),
    SPEED("speed"),
    SPEED_GIS("speed_gis"),
    PARAMETER_IN_MESSAGE("param_in_msg"),
    DIGITAL_INPUT("digital_input"),
    SENSOR_VALUE("sensor_value"),
    OUTAGE("outage"),
    IDLE("idle"),
    SMS("sms"),
    INTERPOSITION("interposition"),
    ADDRESS("address"),
    MESSAGES_COUNTER("messages_counter"),
    FUEL_FILLING("fuel_filling"),
    FUEL_THEFT("fuel_theft"),
    ROUTE_CONTROL("route_control"),
    DRIVER("driver"),
    TRAILER("trailer"),
    TAG("tag"),
    TAG_ALARM("tag_alarm"),
    SERVICE_INTERVALS("service_intervals")
}
