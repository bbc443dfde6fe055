/*
 * Builds each data-layer remote interface from its matching service class. It wires in API clients
 * taken from one ApiCreator and the UrlSource reference. Every make function constructs a new
 * service each time it is called, asking ApiCreator for the needed clients at that moment.
 * RemoteCreator keeps no reference to the services it builds, so callers hold on to what they get.
 */
package com.jalberix.wialon.remote.di

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import com.jalberix.wialon.data.UrlSource
import com.jalberix.wialon.data.repository.batch.BatchRemote
import com.jalberix.wialon.data.repository.command.CommandRemote
import com.jalberix.wialon.data.repository.events.EventsRemote
import com.jalberix.wialon.data.repository.expiration.ExpirationRemote
import com.jalberix.wialon.data.repository.geofence.GeoFenceRemote
import com.jalberix.wialon.data.repository.gis.GisRemote
import com.jalberix.wialon.data.repository.history.HistoryRemote
import com.jalberix.wialon.data.repository.item.ItemRemote
import com.jalberix.wialon.data.repository.notification.NotificationRemote
import com.jalberix.wialon.data.repository.reports.ReportsRemote
import com.jalberix.wialon.data.repository.session.SessionRemote
import com.jalberix.wialon.data.repository.video.VideoRemote
import com.jalberix.wialon.remote.batch.BatchService
import com.jalberix.wialon.remote.commands.CommandService
import com.jalberix.wialon.remote.events.EventsService
import com.jalberix.wialon.remote.expiration.ExpirationService
import com.jalberix.wialon.remote.geofence.GeoFenceService
import com.jalberix.wialon.remote.gis.GisService
import com.jalberix.wialon.remote.history.HistoryService
import com.jalberix.wialon.remote.item.ItemService
import com.jalberix.wialon.remote.notifications.NotificationService
import com.jalberix.wialon.remote.reports.ReportsService
import com.jalberix.wialon.remote.session.SessionService
import com.jalberix.wialon.remote.video.VideoApiService

class RemoteCreator {

    /**
     * One ApiCreator per RemoteCreator, and every make function draws its API clients from it.
     */
    private val api = ApiCreator()
    /**
     * The same UrlSource reference goes to every service, so they all resolve the API URL from one
     * place.
     */
    private val urlHelper = UrlSource

    /**
     * The registered deserializer reads every String-typed value through json.asString, so a JSON
     * primitive becomes its text.
     */
    private fun createGson(): Gson {

        val builder = GsonBuilder()
        builder.registerTypeAdapter(String::class.java, JsonDeserializer { json, _, _ -> json.asString })

        return builder.create()
    }

    /**
     * Constructor arguments are positional, and their order differs between services. Here the
     * batch API comes first and the URL source second, so any change must follow the target
     * constructor's order.
     */
    fun makeBatchRemote(): BatchRemote = BatchService(
        api.batchApi(),
        urlHelper,
        api.itemApi(),
        api.eventsApi(),
        api.geoFenceApi()
    )

    /**
     * ItemService takes the URL source last, after its three API clients.
     */
    fun makeItemRemote(): ItemRemote = ItemService(
        api.itemApi(),
        api.eventsApi(),
        api.batchApi(),
        urlHelper
    )

    fun makeSessionRemote(): SessionRemote = SessionService(
        api.sessionApi(),
        urlHelper)

    fun makeGisRemote(): GisRemote = GisService(api.gisApi(), api.batchApi(), urlHelper)

    fun makeEventsRemote(): EventsRemote = EventsService(
        api.eventsApi(),
        api.batchApi(),
        urlHelper)

    fun makeHistoryRemote(): HistoryRemote = HistoryService(
        api.batchApi(),
        api.eventsApi(),
        urlHelper
        )

    /**
     * Matches CommandService's constructor order: commandApi, then the URL source, then the batch
     * API used for multi-unit calls.
     */
    fun makeCommandsRemote(): CommandRemote = CommandService(
        api.commandApi(),
        urlHelper,
        api.batchApi()
        )

    fun makeReportsRemote(): ReportsRemote = ReportsService(
        api.reportsApi(),
        urlHelper
        )

    fun makeExpirationMessageRemote() : ExpirationRemote = ExpirationService(
        api.expirationApi(),
        urlHelper
        )

    fun makeNotificationRemote(): NotificationRemote = NotificationService(
        api.notificationsApi(),
        api.batchApi(),
        urlHelper
    )

    /**
     * GeoFenceService receives four API clients, with the URL source last.
     */
    fun makeGeoFenceRemote(): GeoFenceRemote = GeoFenceService(
        api.geoFenceApi(),
        api.reportsApi(),
        api.itemApi(),
        api.batchApi(),
        urlHelper)

    /**
     * VideoApiService is the class behind the VideoRemote interface.
     */
    fun makeVideoRemote(): VideoRemote = VideoApiService(
        api.videoApi(),
        urlHelper
        )

}
