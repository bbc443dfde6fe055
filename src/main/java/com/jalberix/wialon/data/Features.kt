/*
 * Process-wide mutable feature flags. Build settings are plain vars, and apply copies each server
 * service's availability from FeaturesData into the remote flags and isShowVideo. Callers combine
 * the two kinds: isNotificationsAvailable needs the build flag plus two separate services.
 */
package com.jalberix.wialon.data

import com.jalberix.wialon.data.model.FeaturesData

/**
 * What the app shows. The build sets the plain flags; the *Remote flags and the video flags follow
 * the services of the logged-in account (apply).
 */
object Features {
    var isShowReports: Boolean = true
    var isShowDashboard: Boolean = false
    var isShowYandexMap: Boolean = false
    var isNotificationsEnabled: Boolean = true

    var isShowReportsRemote: Boolean = false
    var isGeneralNotificationsEnabledRemote: Boolean = false
    var isMobileNotificationsEnabledRemote: Boolean = false
    var isShowGeoFencesEditorRemote: Boolean = false
    var isShowVideo: Boolean = false
    var isVideoBillingAvailable: Boolean = false

    fun apply(features: FeaturesData) {
        isShowReportsRemote = features.isAvailable("reports")
        isGeneralNotificationsEnabledRemote = features.isAvailable("notifications")
        isMobileNotificationsEnabledRemote = features.isAvailable("mobile_apps")
        isShowGeoFencesEditorRemote = features.isAvailable("geofences")
        isShowVideo = features.isAvailable("video")
    }

    /**
     * True only when all three are on, e.g. the notifications service on but mobile_apps off gives
     * false.
     */
    fun isNotificationsAvailable(): Boolean =
        isNotificationsEnabled && isGeneralNotificationsEnabledRemote && isMobileNotificationsEnabledRemote

    fun isNeedShowYandexMap(): Boolean = isShowYandexMap

    fun ifShowYandexMap(block: () -> Unit) {
        if (isShowYandexMap) block()
    }
}
