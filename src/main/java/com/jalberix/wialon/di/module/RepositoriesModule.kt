/*
 * Binds domain repository interfaces to their data-layer implementations. Each is built from local
 * and remote sources, the session and settings stores, the shared EventObservable and, for some,
 * another repository. Every method is @Singleton, so within one component each repository, the
 * PeriodicWorker included, is built once and reused by all consumers. Dagger matches parameters by
 * type, not by name or position, so parameter order in a provides method is free. The constructor
 * arguments inside it, however, must follow each implementation's constructor order.
 * AnalyticsRepository is both produced here and consumed by the item state and batch repositories,
 * so it must be available before them.
 */
package com.jalberix.wialon.di.module

import android.content.Context
import com.jalberix.wialon.BuildConfig
import com.jalberix.wialon.data.repository.SettingsDataRepository
import com.jalberix.wialon.data.repository.analytics.AnalyticsDataRepository
import com.jalberix.wialon.data.repository.application.AppSettingsDataRepository
import com.jalberix.wialon.data.repository.application.AppSettingsLocal
import com.jalberix.wialon.data.repository.batch.BatchDataRepository
import com.jalberix.wialon.data.repository.batch.BatchRemote
import com.jalberix.wialon.data.repository.command.CommandDataRepository
import com.jalberix.wialon.data.repository.command.CommandLocal
import com.jalberix.wialon.data.repository.command.CommandRemote
import com.jalberix.wialon.data.repository.events.EventsDataRepository
import com.jalberix.wialon.data.repository.events.EventsRemote
import com.jalberix.wialon.data.repository.expiration.ExpirationInfoDataRepository
import com.jalberix.wialon.data.repository.expiration.ExpirationLocal
import com.jalberix.wialon.data.repository.expiration.ExpirationRemote
import com.jalberix.wialon.data.repository.geofence.GeoFenceDataRepository
import com.jalberix.wialon.data.repository.geofence.GeoFenceLocal
import com.jalberix.wialon.data.repository.geofence.GeoFenceRemote
import com.jalberix.wialon.data.repository.gis.GisDataRepository
import com.jalberix.wialon.data.repository.gis.GisLocal
import com.jalberix.wialon.data.repository.gis.GisRemote
import com.jalberix.wialon.data.repository.history.HistoryDataRepository
import com.jalberix.wialon.data.repository.history.HistoryRemote
import com.jalberix.wialon.data.repository.item.ItemDataRepository
import com.jalberix.wialon.data.repository.item.ItemLocal
import com.jalberix.wialon.data.repository.item.ItemRemote
import com.jalberix.wialon.data.repository.location.LocationDataRepository
import com.jalberix.wialon.data.repository.location.LocationProvider
import com.jalberix.wialon.data.repository.migration.MigrationDataRepository
import com.jalberix.wialon.data.repository.migration.MigrationLocal
import com.jalberix.wialon.data.repository.notification.NotificationDataRepository
import com.jalberix.wialon.data.repository.notification.NotificationLocal
import com.jalberix.wialon.data.repository.notification.NotificationRemote
import com.jalberix.wialon.data.repository.reports.ReportsDataRepository
import com.jalberix.wialon.data.repository.reports.ReportsLocal
import com.jalberix.wialon.data.repository.reports.ReportsRemote
import com.jalberix.wialon.data.repository.session.SessionDataRepository
import com.jalberix.wialon.data.repository.session.SessionLocal
import com.jalberix.wialon.data.repository.session.SessionRemote
import com.jalberix.wialon.data.repository.state.ItemStateDataRepository
import com.jalberix.wialon.data.repository.usermessages.UserMessagesDataRepository
import com.jalberix.wialon.data.repository.usermessages.UserMessagesLocal
import com.jalberix.wialon.data.repository.video.VideoDataRepository
import com.jalberix.wialon.data.repository.video.VideoRemote
import com.jalberix.wialon.data.repository.whatsnew.WhatsNewDataRepository
import com.jalberix.wialon.data.repository.whatsnew.WhatsNewLocal
import com.jalberix.wialon.data.updater.PeriodicWorker
import com.jalberix.wialon.domain.event.EventObservable
import com.jalberix.wialon.domain.repository.AnalyticsRepository
import com.jalberix.wialon.domain.repository.AppSettingsRepository
import com.jalberix.wialon.domain.repository.BatchRepository
import com.jalberix.wialon.domain.repository.CommandRepository
import com.jalberix.wialon.domain.repository.EventsRepository
import com.jalberix.wialon.domain.repository.ExpirationInfoRepository
import com.jalberix.wialon.domain.repository.GeoFenceRepository
import com.jalberix.wialon.domain.repository.GisRepository
import com.jalberix.wialon.domain.repository.HistoryRepository
import com.jalberix.wialon.domain.repository.ItemRepository
import com.jalberix.wialon.domain.repository.ItemStateRepository
import com.jalberix.wialon.domain.repository.LocationRepository
import com.jalberix.wialon.domain.repository.MigrationRepository
import com.jalberix.wialon.domain.repository.NotificationRepository
import com.jalberix.wialon.domain.repository.ReportsRepository
import com.jalberix.wialon.domain.repository.SessionRepository
import com.jalberix.wialon.domain.repository.SettingsRepository
import com.jalberix.wialon.domain.repository.UserMessagesRepository
import com.jalberix.wialon.domain.repository.VideoRepository
import com.jalberix.wialon.domain.repository.WhatsNewRepository
import com.jalberix.wialon.remote.analytics.FirebaseAnalytics
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

/**
 * The module holds no state, and every binding reads only its parameters. Dagger allows one
 * binding per type in a component, so a second provides method for any of these return types would
 * fail the build.
 */
@Module
class RepositoriesModule {

    /**
     * Collection is on in release builds only.
     */
    @Provides
    @Singleton
    fun provideAnalyticsRepository(context: Context, sessionLocal: SessionLocal,
                                   appSettingsLocal: AppSettingsLocal): AnalyticsRepository =
        AnalyticsDataRepository(FirebaseAnalytics(context, !BuildConfig.DEBUG))

    /**
     * The EventObservable comes from EventFactoryModule, where it is a singleton read off the one
     * EventFactory. Within a component, this repository and the other event users here therefore
     * share one observable.
     */
    @Provides
    @Singleton
    fun provideGisRepository(gisLocal: GisLocal, gisRemote: GisRemote, sessionLocal: SessionLocal,
                             eventObservable: EventObservable): GisRepository =
        GisDataRepository(gisLocal, gisRemote, sessionLocal, eventObservable)

    /**
     * Unlike the Gis and Item constructors, GeoFenceDataRepository takes the session store and
     * event stream first, then its own remote and local sources. The argument order must follow
     * that constructor rather than the pattern around it.
     */
    @Provides
    @Singleton
    fun provideGeoFenceRepository(sessionLocal: SessionLocal, eventObservable: EventObservable,
                                  geoFenceRemote: GeoFenceRemote, geoFenceLocal: GeoFenceLocal): GeoFenceRepository =
        GeoFenceDataRepository(sessionLocal, eventObservable, geoFenceRemote, geoFenceLocal)

    /**
     * Same four-part shape as the Gis binding: local store, remote source, session store and event
     * stream, in that argument order.
     */
    @Provides
    @Singleton
    fun provideItemRepository(itemLocal: ItemLocal, itemRemote: ItemRemote, sessionLocal: SessionLocal,
                              eventObservable: EventObservable): ItemRepository =
        ItemDataRepository(itemLocal, itemRemote, sessionLocal, eventObservable)

    /**
     * Dagger keys this binding on its SessionRepository return type, not the method name. Ten
     * dependencies pass through in the declared order, including the ItemLocal, GisLocal,
     * GeoFenceLocal and ReportsLocal stores; GeoFenceRemote is last in both lists.
     */
    @Provides
    @Singleton
    fun provideAuthRepository(sessionLocal: SessionLocal, sessionRemote: SessionRemote, itemRemote: ItemRemote,
                              itemLocal: ItemLocal, appSettingsLocal: AppSettingsLocal, gisLocal: GisLocal,
                              geoFenceLocal: GeoFenceLocal, reportsLocal: ReportsLocal,
                              eventObservable: EventObservable, geoFenceRemote: GeoFenceRemote): SessionRepository =
        SessionDataRepository(sessionLocal, sessionRemote, itemRemote, itemLocal, appSettingsLocal, gisLocal,
            geoFenceLocal, reportsLocal, eventObservable, geoFenceRemote)

    /**
     * Depends on VideoRemote alone, so it takes nothing from the session store or event stream.
     */
    @Provides
    @Singleton
    fun videoRepository(videoRemote: VideoRemote): VideoRepository = VideoDataRepository(videoRemote)

    /**
     * Scoped so that one PeriodicWorker exists per component; in this module only provideItemState
     * consumes it.
     */
    @Provides
    @Singleton
    fun providePeriodicWorker(): PeriodicWorker = PeriodicWorker()

    /**
     * The widest binding here, with twelve dependencies. One of them is AnalyticsRepository, so
     * analytics must be resolvable before the item state repository, and any dependency cycle
     * through analytics would be rejected by Dagger at build time.
     */
    @Provides
    @Singleton
    fun provideItemState(periodicWorker: PeriodicWorker, sessionLocal: SessionLocal,
                         userMessagesLocal: UserMessagesLocal, sessionRemote: SessionRemote,
                         appSettingsLocal: AppSettingsLocal, itemLocal: ItemLocal, itemRemote: ItemRemote,
                         batchRemote: BatchRemote, eventObservable: EventObservable, geoFenceLocal: GeoFenceLocal,
                         geoFenceRemote: GeoFenceRemote, analyticsRepository: AnalyticsRepository): ItemStateRepository =
        ItemStateDataRepository(periodicWorker, sessionLocal, userMessagesLocal, sessionRemote, appSettingsLocal,
            itemLocal, itemRemote, batchRemote, eventObservable, geoFenceLocal, geoFenceRemote, analyticsRepository)

    /**
     * Wraps only AppSettingsLocal, the same settings store that several repositories here also
     * read directly.
     */
    @Provides
    @Singleton
    fun provideAppSettingsRepository(appSettingsLocal: AppSettingsLocal): AppSettingsRepository =
        AppSettingsDataRepository(appSettingsLocal)

    /**
     * Depends only on WhatsNewLocal; no remote source or event stream is involved.
     */
    @Provides
    @Singleton
    fun whatsNewRepository(whatsNewLocal: WhatsNewLocal): WhatsNewRepository = WhatsNewDataRepository(whatsNewLocal)

    /**
     * Combines the expiration local and remote sources with the session and settings stores and
     * the event stream, passed in the declared order.
     */
    @Provides
    @Singleton
    fun provideExpirationMessageRepository(sessionLocal: SessionLocal, appSettingsLocal: AppSettingsLocal,
                                           expirationLocal: ExpirationLocal, expirationRemote: ExpirationRemote,
                                           eventObservable: EventObservable): ExpirationInfoRepository =
        ExpirationInfoDataRepository(sessionLocal, appSettingsLocal, expirationLocal, expirationRemote, eventObservable)

    /**
     * Built from UserMessagesLocal and the event stream only. The same UserMessagesLocal also
     * reaches the item state and batch repositories.
     */
    @Provides
    @Singleton
    fun provideUserMessagesRepository(userMessagesLocal: UserMessagesLocal,
                                       eventObservable: EventObservable): UserMessagesRepository =
        UserMessagesDataRepository(userMessagesLocal, eventObservable)

    /**
     * Needs ItemRemote besides its own notification sources. It therefore shares the item remote
     * with the item, SessionRepository, item state, batch, reports and events bindings.
     */
    @Provides
    @Singleton
    fun provideNotificationRepository(notificationRemote: NotificationRemote, itemRemote: ItemRemote,
                                      sessionLocal: SessionLocal, appSettingsLocal: AppSettingsLocal,
                                      notificationLocal: NotificationLocal,
                                      eventObservable: EventObservable): NotificationRepository =
        NotificationDataRepository(notificationRemote, itemRemote, sessionLocal, appSettingsLocal, notificationLocal,
            eventObservable)

    /**
     * Takes NotificationLocal alongside MigrationLocal, so it shares the notification store with
     * the notification repository.
     */
    @Provides
    @Singleton
    fun provideMigrationRepository(migrationLocal: MigrationLocal,
                                   notificationLocal: NotificationLocal): MigrationRepository =
        MigrationDataRepository(migrationLocal, notificationLocal)

    /**
     * SettingsDataRepository takes batchRemote before eventObservable.
     */
    @Provides
    @Singleton
    fun provideSettingsRepository(context: Context, sessionLocal: SessionLocal, appSettingsLocal: AppSettingsLocal,
                                  eventObservable: EventObservable, batchRemote: BatchRemote): SettingsRepository =
        SettingsDataRepository(context, sessionLocal, appSettingsLocal, batchRemote, eventObservable)

    /**
     * Eleven dependencies, one of them AnalyticsRepository, which also feeds the item state
     * repository; NotificationRemote is its only notification source.
     */
    @Provides
    @Singleton
    fun provideBatchRepository(batchRemote: BatchRemote, itemLocal: ItemLocal, itemRemote: ItemRemote,
                               sessionLocal: SessionLocal, appSettingsLocal: AppSettingsLocal,
                               sessionRemote: SessionRemote, userMessagesLocal: UserMessagesLocal,
                               notificationRemote: NotificationRemote, geoFenceLocal: GeoFenceLocal,
                               eventObservable: EventObservable, analyticsRepository: AnalyticsRepository): BatchRepository =
        BatchDataRepository(batchRemote, itemLocal, itemRemote, sessionLocal, appSettingsLocal, sessionRemote,
            userMessagesLocal, notificationRemote, geoFenceLocal, eventObservable, analyticsRepository)

    /**
     * Built from the command remote and local sources plus the session store; it takes no event
     * stream.
     */
    @Provides
    @Singleton
    fun provideCommandRepository(commandRemote: CommandRemote, commandLocal: CommandLocal,
                                 sessionLocal: SessionLocal): CommandRepository =
        CommandDataRepository(commandRemote, commandLocal, sessionLocal)

    /**
     * Pulls in GeoFenceRemote, BatchRemote and ItemRemote besides its own reports sources.
     * ReportsLocal is also handed to the SessionRepository binding.
     */
    @Provides
    @Singleton
    fun provideReportsRepository(reportsRemote: ReportsRemote, reportsLocal: ReportsLocal, sessionLocal: SessionLocal,
                                 geoFenceRemote: GeoFenceRemote, batchRemote: BatchRemote, itemRemote: ItemRemote,
                                 eventObservable: EventObservable): ReportsRepository =
        ReportsDataRepository(reportsRemote, reportsLocal, sessionLocal, geoFenceRemote, batchRemote, itemRemote,
            eventObservable)

    /**
     * Its EventsRemote is the same binding the history repository receives; this repository takes
     * no EventObservable.
     */
    @Provides
    @Singleton
    fun provideEventsRepository(eventsRemote: EventsRemote, batchRemote: BatchRemote, itemRemote: ItemRemote,
                                itemLocal: ItemLocal, sessionLocal: SessionLocal): EventsRepository =
        EventsDataRepository(eventsRemote, batchRemote, itemRemote, itemLocal, sessionLocal)

    /**
     * Wraps the LocationProvider, which DataSourceModule builds from a LocalCreator, together with
     * the event stream.
     */
    @Provides
    @Singleton
    fun provideLocationRepository(locationProvider: LocationProvider,
                                  eventObservable: EventObservable): LocationRepository =
        LocationDataRepository(locationProvider, eventObservable)

    /**
     * Shares EventsRemote with the events repository and adds HistoryRemote, the item and session
     * stores and AppSettingsLocal, passed in the declared order.
     */
    @Provides
    @Singleton
    fun provideHistoryRepository(eventsRemote: EventsRemote, historyRemote: HistoryRemote, itemLocal: ItemLocal,
                                 sessionLocal: SessionLocal, appSettingsLocal: AppSettingsLocal): HistoryRepository =
        HistoryDataRepository(eventsRemote, historyRemote, itemLocal, sessionLocal, appSettingsLocal)
}
