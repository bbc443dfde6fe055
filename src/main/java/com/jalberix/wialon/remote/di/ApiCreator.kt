/*
 * Builds the app's remote api objects over one shared ApiClient. The OkHttp client is made when
 * ApiCreator is constructed. Each api implementation is created on the first call of its accessor,
 * and that same instance is returned on every later call. So every api from one creator sends its
 * requests through the same ApiClient and the same timeout settings. Accessors need no call order:
 * any of them may be used first.
 */
package com.jalberix.wialon.remote.di

import com.jalberix.wialon.remote.api.ApiClient
import com.jalberix.wialon.remote.api.batch.BatchApi
import com.jalberix.wialon.remote.api.batch.BatchApiImpl
import com.jalberix.wialon.remote.api.commands.CommandApi
import com.jalberix.wialon.remote.api.commands.CommandApiImpl
import com.jalberix.wialon.remote.api.events.EventsApi
import com.jalberix.wialon.remote.api.events.EventsApiImpl
import com.jalberix.wialon.remote.api.expiration.ExpirationApi
import com.jalberix.wialon.remote.api.expiration.ExpirationApiImpl
import com.jalberix.wialon.remote.api.geofence.GeoFenceApi
import com.jalberix.wialon.remote.api.geofence.GeoFenceApiImpl
import com.jalberix.wialon.remote.api.gis.GisApi
import com.jalberix.wialon.remote.api.gis.GisApiImpl
import com.jalberix.wialon.remote.api.item.ItemApi
import com.jalberix.wialon.remote.api.item.ItemApiImpl
import com.jalberix.wialon.remote.api.notifications.NotificationsApi
import com.jalberix.wialon.remote.api.notifications.NotificationsApiImpl
import com.jalberix.wialon.remote.api.reports.ReportsApi
import com.jalberix.wialon.remote.api.reports.ReportsApiImpl
import com.jalberix.wialon.remote.api.video.VideoApi
import com.jalberix.wialon.remote.api.video.VideoApiImpl
import com.jalberix.wialon.remote.session.SessionApi
import com.jalberix.wialon.remote.session.SessionApiImpl
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/**
 * One HTTP client for every api; each api is built once.
 */
class ApiCreator {

    /**
     * Connecting and writing give up after 30 seconds, and reading after 90, so a reply may take
     * up to a minute and a half to arrive before the read fails. All eleven apis below share these
     * limits because they are built on this one client.
     */
    private val client = ApiClient(
        OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(90, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build()
    )

    /**
     * Kotlin's lazy is synchronized by default, so each Impl is constructed at most once per
     * ApiCreator even if first calls race. A second ApiCreator would build its own client and its
     * own set of apis.
     */
    private val batchApi by lazy { BatchApiImpl(client) }
    private val itemApi by lazy { ItemApiImpl(client) }
    private val eventsApi by lazy { EventsApiImpl(client) }
    private val geoFenceApi by lazy { GeoFenceApiImpl(client) }
    private val sessionApi by lazy { SessionApiImpl(client) }
    private val gisApi by lazy { GisApiImpl(client) }
    private val commandApi by lazy { CommandApiImpl(client) }
    private val reportsApi by lazy { ReportsApiImpl(client) }
    private val expirationApi by lazy { ExpirationApiImpl(client) }
    private val notificationsApi by lazy { NotificationsApiImpl(client) }
    private val videoApi by lazy { VideoApiImpl(client) }

    fun batchApi(): BatchApi = batchApi

    fun itemApi(): ItemApi = itemApi

    fun eventsApi(): EventsApi = eventsApi

    fun geoFenceApi(): GeoFenceApi = geoFenceApi

    fun sessionApi(): SessionApi = sessionApi

    fun gisApi(): GisApi = gisApi

    fun commandApi(): CommandApi = commandApi

    fun reportsApi(): ReportsApi = reportsApi

    fun expirationApi(): ExpirationApi = expirationApi

    fun notificationsApi(): NotificationsApi = notificationsApi

    fun videoApi(): VideoApi = videoApi
}
