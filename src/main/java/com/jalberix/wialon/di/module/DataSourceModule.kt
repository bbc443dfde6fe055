/*
 * Builds the app's local and remote data sources. Local sources all come from one LocalCreator
 * that needs the app Context, and remote sources come from one RemoteCreator that takes no inputs.
 * Every provider is marked @Singleton, so inside a singleton-scoped component each creator method
 * runs at most once for its binding and all consumers share that result.
 */
package com.jalberix.wialon.di.module

import android.content.Context
import com.jalberix.wialon.data.repository.application.AppSettingsLocal
import com.jalberix.wialon.data.repository.batch.BatchRemote
import com.jalberix.wialon.data.repository.command.CommandLocal
import com.jalberix.wialon.data.repository.command.CommandRemote
import com.jalberix.wialon.data.repository.events.EventsRemote
import com.jalberix.wialon.data.repository.expiration.ExpirationLocal
import com.jalberix.wialon.data.repository.expiration.ExpirationRemote
import com.jalberix.wialon.data.repository.geofence.GeoFenceLocal
import com.jalberix.wialon.data.repository.geofence.GeoFenceRemote
import com.jalberix.wialon.data.repository.gis.GisLocal
import com.jalberix.wialon.data.repository.gis.GisRemote
import com.jalberix.wialon.data.repository.history.HistoryRemote
import com.jalberix.wialon.data.repository.item.ItemLocal
import com.jalberix.wialon.data.repository.item.ItemRemote
import com.jalberix.wialon.data.repository.location.LocationProvider
import com.jalberix.wialon.data.repository.migration.MigrationLocal
import com.jalberix.wialon.data.repository.notification.NotificationLocal
import com.jalberix.wialon.data.repository.notification.NotificationRemote
import com.jalberix.wialon.data.repository.reports.ReportsLocal
import com.jalberix.wialon.data.repository.reports.ReportsRemote
import com.jalberix.wialon.data.repository.session.SessionLocal
import com.jalberix.wialon.data.repository.session.SessionRemote
import com.jalberix.wialon.data.repository.usermessages.UserMessagesLocal
import com.jalberix.wialon.data.repository.video.VideoRemote
import com.jalberix.wialon.data.repository.whatsnew.WhatsNewLocal
import com.jalberix.wialon.local.di.LocalCreator
import com.jalberix.wialon.remote.di.RemoteCreator
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

/**
 * Holds no state, since every method reads only its parameters, so one module instance can serve
 * the whole graph.
 */
@Module
class DataSourceModule {

    /**
     * The Context comes from the graph's Context binding, which AppModule supplies. Every local
     * provider below receives this one LocalCreator.
     */
    @Provides
    @Singleton
    fun provideLocalCreator(context: Context): LocalCreator = LocalCreator(context)

    /**
     * Needs no Context, so the remote side does not depend on Android state, and every remote
     * provider below receives this one instance.
     */
    @Provides
    @Singleton
    fun provideRemoteCreator(): RemoteCreator = RemoteCreator()

    /**
     * Dagger keys each binding by its return type. Changing a return type here therefore leaves
     * every injection site of the old type without a binding.
     */
    @Provides
    @Singleton
    fun provideSessionLocal(localCreator: LocalCreator): SessionLocal = localCreator.makeSessionLocal()

    @Provides
    @Singleton
    fun provideAppSettingsLocal(localCreator: LocalCreator): AppSettingsLocal = localCreator.makeAppSettingsLocal()

    /**
     * The method name says address cache, but the binding is GisLocal, and callers ask for
     * GisLocal because lookup uses only the return type.
     */
    @Provides
    @Singleton
    fun provideAddressCache(localCreator: LocalCreator): GisLocal = localCreator.makeGisLocal()

    @Provides
    @Singleton
    fun provideGisRemote(remoteCreator: RemoteCreator): GisRemote = remoteCreator.makeGisRemote()

    @Provides
    @Singleton
    fun provideGeoFenceRemote(remoteCreator: RemoteCreator): GeoFenceRemote = remoteCreator.makeGeoFenceRemote()

    /**
     * The method is named GeoFencesCache, yet it binds GeoFenceLocal, and the name plays no part
     * in lookup.
     */
    @Provides
    @Singleton
    fun provideGeoFencesCache(localCreator: LocalCreator): GeoFenceLocal = localCreator.makeGeoFenceLocal()

    @Provides
    @Singleton
    fun provideItemLocal(localCreator: LocalCreator): ItemLocal = localCreator.makeItemLocal()

    @Provides
    @Singleton
    fun provideItemRemote(remoteCreator: RemoteCreator): ItemRemote = remoteCreator.makeItemRemote()

    @Provides
    @Singleton
    fun provideSessionRemote(remoteCreator: RemoteCreator): SessionRemote = remoteCreator.makeSessionRemote()

    @Provides
    @Singleton
    fun provideReportsLocal(localCreator: LocalCreator): ReportsLocal = localCreator.makeReportsLocal()

    @Provides
    @Singleton
    fun provideVideoRemote(remoteCreator: RemoteCreator): VideoRemote = remoteCreator.makeVideoRemote()

    @Provides
    @Singleton
    fun provideUserMessagesLocal(localCreator: LocalCreator): UserMessagesLocal = localCreator.makeUserMessagesLocal()

    @Provides
    @Singleton
    fun provideBatchRemote(remoteCreator: RemoteCreator): BatchRemote = remoteCreator.makeBatchRemote()

    @Provides
    @Singleton
    fun provideWhatsNewLocal(localCreator: LocalCreator): WhatsNewLocal = localCreator.makeWhatsNewLocal()

    @Provides
    @Singleton
    fun provideExpirationLocal(localCreator: LocalCreator): ExpirationLocal = localCreator.makeExpirationLocal()

    /**
     * Binds ExpirationRemote through makeExpirationMessageRemote, and it pairs with the
     * ExpirationLocal binding above.
     */
    @Provides
    @Singleton
    fun provideExpirationMessageRemote(remoteCreator: RemoteCreator): ExpirationRemote = remoteCreator.makeExpirationMessageRemote()

    @Provides
    @Singleton
    fun provideNotificationRemote(remoteCreator: RemoteCreator): NotificationRemote = remoteCreator.makeNotificationRemote()

    @Provides
    @Singleton
    fun provideNotificationLocal(localCreator: LocalCreator): NotificationLocal = localCreator.makeNotificationLocal()

    @Provides
    @Singleton
    fun provideMigrationLocal(localCreator: LocalCreator): MigrationLocal = localCreator.makeMigrationLocal()

    /**
     * Binds CommandRemote, and the plural appears only in this method name and in the creator
     * method it calls.
     */
    @Provides
    @Singleton
    fun provideCommandsRemote(remoteCreator: RemoteCreator): CommandRemote = remoteCreator.makeCommandsRemote()

    @Provides
    @Singleton
    fun provideCommandLocal(localCreator: LocalCreator): CommandLocal = localCreator.makeCommandLocal()

    @Provides
    @Singleton
    fun provideReportsRemote(remoteCreator: RemoteCreator): ReportsRemote = remoteCreator.makeReportsRemote()

    @Provides
    @Singleton
    fun provideEventsRemote(remoteCreator: RemoteCreator): EventsRemote = remoteCreator.makeEventsRemote()

    /**
     * LocationProvider comes from the local creator, not the remote one, so it draws on the
     * Context-backed LocalCreator.
     */
    @Provides
    @Singleton
    fun provideLocationProvider(localCreator: LocalCreator): LocationProvider = localCreator.makeLocationProvider()

    /**
     * A second provider for a type already bound in this graph makes Dagger fail with a duplicate
     * binding, so each data source type appears once.
     */
    @Provides
    @Singleton
    fun provideHistoryRemote(remoteCreator: RemoteCreator): HistoryRemote = remoteCreator.makeHistoryRemote()
}
