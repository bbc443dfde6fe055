/*
 * Supplies an AnalyticsRepository on request by resolving a Context, a SessionLocal and an
 * AppSettingsLocal from their providers and handing them to
 * RepositoriesModule.provideAnalyticsRepository. The constructor and create only store the module
 * and the providers, so nothing is resolved until get() runs. Each get() repeats the whole lookup
 * and module call, since no result is kept.
 */
package com.jalberix.wialon.di.module;

import android.content.Context;

import com.jalberix.wialon.data.repository.application.AppSettingsLocal;
import com.jalberix.wialon.data.repository.session.SessionLocal;
import com.jalberix.wialon.domain.repository.AnalyticsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoriesModule_ProvideAnalyticsRepositoryFactory implements Factory<AnalyticsRepository> {
  private final RepositoriesModule module;

  private final Provider<Context> contextProvider;

  private final Provider<SessionLocal> sessionLocalProvider;

  private final Provider<AppSettingsLocal> appSettingsLocalProvider;

  public RepositoriesModule_ProvideAnalyticsRepositoryFactory(RepositoriesModule module, Provider<Context> contextProvider, Provider<SessionLocal> sessionLocalProvider, Provider<AppSettingsLocal> appSettingsLocalProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.sessionLocalProvider = sessionLocalProvider;
    this.appSettingsLocalProvider = appSettingsLocalProvider;
  }

  /**
   * Providers are read left to right here, so a failure in the context provider stops the other
   * two from being called. A null module only fails after all three dependencies have been
   * resolved.
   */
  @Override
  public AnalyticsRepository get() {
    return provideAnalyticsRepository(module, contextProvider.get(), sessionLocalProvider.get(), appSettingsLocalProvider.get());
  }

  public static RepositoriesModule_ProvideAnalyticsRepositoryFactory create(RepositoriesModule module, Provider<Context> contextProvider, Provider<SessionLocal> sessionLocalProvider, Provider<AppSettingsLocal> appSettingsLocalProvider) {
    return new RepositoriesModule_ProvideAnalyticsRepositoryFactory(module, contextProvider, sessionLocalProvider, appSettingsLocalProvider);
  }

  public static AnalyticsRepository provideAnalyticsRepository(RepositoriesModule instance, Context context, SessionLocal sessionLocal, AppSettingsLocal appSettingsLocal) {
    return Preconditions.checkNotNullFromProvides(instance.provideAnalyticsRepository(context, sessionLocal, appSettingsLocal));
  }
}
