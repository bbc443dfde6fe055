/*
 * Dagger factory that produces a MigrationRepository from a MigrationLocal and a NotificationLocal
 * through RepositoriesModule.provideMigrationRepository. The Providers are stored at construction
 * and resolved on each get(), which calls the module anew every time.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.migration.MigrationLocal;
import com.jalberix.wialon.data.repository.notification.NotificationLocal;
import com.jalberix.wialon.domain.repository.MigrationRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoriesModule_ProvideMigrationRepositoryFactory implements Factory<MigrationRepository> {
  private final RepositoriesModule module;

  private final Provider<MigrationLocal> migrationLocalProvider;

  /**
   * Notification storage is also an input, so the module method receives it alongside the
   * migration storage.
   */
  private final Provider<NotificationLocal> notificationLocalProvider;

  public RepositoriesModule_ProvideMigrationRepositoryFactory(RepositoriesModule module, Provider<MigrationLocal> migrationLocalProvider, Provider<NotificationLocal> notificationLocalProvider) {
    this.module = module;
    this.migrationLocalProvider = migrationLocalProvider;
    this.notificationLocalProvider = notificationLocalProvider;
  }

  @Override
  public MigrationRepository get() {
    // Migration local is resolved first, then notification local.
    return provideMigrationRepository(module, migrationLocalProvider.get(), notificationLocalProvider.get());
  }

  /**
   * Same effect as the constructor.
   */
  public static RepositoriesModule_ProvideMigrationRepositoryFactory create(RepositoriesModule module, Provider<MigrationLocal> migrationLocalProvider, Provider<NotificationLocal> notificationLocalProvider) {
    return new RepositoriesModule_ProvideMigrationRepositoryFactory(module, migrationLocalProvider, notificationLocalProvider);
  }

  /**
   * Static path that takes ready instances; checkNotNullFromProvides turns a null module result
   * into a NullPointerException.
   */
  public static MigrationRepository provideMigrationRepository(RepositoriesModule instance, MigrationLocal migrationLocal, NotificationLocal notificationLocal) {
    return Preconditions.checkNotNullFromProvides(instance.provideMigrationRepository(migrationLocal, notificationLocal));
  }
}
