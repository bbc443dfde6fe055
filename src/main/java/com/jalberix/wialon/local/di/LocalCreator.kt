/*
 * Turns one application Context into the data-side stores. Six take the context, two are created
 * with no arguments, three are object expressions with no overrides, and the report store is
 * defined inline. The location provider is picked at call time from the Play services status. Each
 * make call creates a new instance.
 */
package com.jalberix.wialon.local.di

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.jalberix.wialon.data.repository.application.AppSettingsLocal
import com.jalberix.wialon.data.repository.command.CommandLocal
import com.jalberix.wialon.data.repository.expiration.ExpirationLocal
import com.jalberix.wialon.data.repository.geofence.GeoFenceLocal
import com.jalberix.wialon.data.repository.gis.GisLocal
import com.jalberix.wialon.data.repository.item.ItemLocal
import com.jalberix.wialon.data.repository.location.LocationProvider
import com.jalberix.wialon.data.repository.migration.MigrationLocal
import com.jalberix.wialon.data.repository.notification.NotificationLocal
import com.jalberix.wialon.data.repository.reports.ReportsLocal
import com.jalberix.wialon.data.repository.session.SessionLocal
import com.jalberix.wialon.data.repository.usermessages.UserMessagesLocal
import com.jalberix.wialon.data.repository.whatsnew.WhatsNewLocal
import com.jalberix.wialon.local.location.GMSLocationService
import com.jalberix.wialon.local.location.HMSLocationService
import com.jalberix.wialon.local.prefs.AddressCache
import com.jalberix.wialon.local.prefs.AppSettingsPrefs
import com.jalberix.wialon.local.prefs.ItemMemory
import com.jalberix.wialon.local.prefs.MigrationPrefs
import com.jalberix.wialon.local.prefs.NotificationPrefs
import com.jalberix.wialon.local.prefs.SessionPrefs
import com.jalberix.wialon.local.prefs.UserMessagesPrefs
import com.jalberix.wialon.local.prefs.WhatsNewResources

/**
 * Builds the device stores; DataSourceModule keeps each one as a singleton.
 */
class LocalCreator(private val context: Context) {

    fun makeSessionLocal(): SessionLocal = SessionPrefs(context)

    fun makeAppSettingsLocal(): AppSettingsLocal = AppSettingsPrefs(context)

    fun makeGisLocal(): GisLocal = AddressCache()

    /**
     * An object expression with no overrides compiles only if every GeoFenceLocal member has a
     * default body; the same holds for the expiration and command stores below.
     */
    fun makeGeoFenceLocal(): GeoFenceLocal = object : GeoFenceLocal {}

    fun makeItemLocal(): ItemLocal = ItemMemory()

    /**
     * Holds one name and PDF pair at a time. Each setLastReport replaces the previous pair, and
     * getLastReport gives null until the first set. Nothing is written to disk, so the report is
     * gone with the process.
     */
    fun makeReportsLocal(): ReportsLocal = object : ReportsLocal {
        // Volatile, so a report stored on one thread is visible to reads on another. Name and
        // bytes travel as one Pair reference, so a reader never sees the name of one report with
        // the bytes of another.
        @Volatile
        private var lastReport: Pair<String, ByteArray>? = null

        override fun setLastReport(name: String, pdf: ByteArray) {
            lastReport = Pair(name, pdf)
        }

        override fun getLastReport(): Pair<String, ByteArray>? = lastReport
    }

    fun makeUserMessagesLocal(): UserMessagesLocal = UserMessagesPrefs(context)

    fun makeWhatsNewLocal(): WhatsNewLocal = WhatsNewResources(context)

    fun makeExpirationLocal(): ExpirationLocal = object : ExpirationLocal {}

    fun makeNotificationLocal(): NotificationLocal = NotificationPrefs(context)

    fun makeMigrationLocal(): MigrationLocal = MigrationPrefs(context)

    fun makeCommandLocal(): CommandLocal = object : CommandLocal {}

    /**
     * Google's fused provider where Play services are present, Huawei's otherwise.
     */
    fun makeLocationProvider(): LocationProvider =
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS) {
            GMSLocationService(context)
        } else {
            // Reached for any status other than SUCCESS, for instance when Play services are
            // installed but need an update or are disabled.
            HMSLocationService(context)
        }
}
