/*
 * Dagger factory for SettingsRepository that combines an Android Context, session and app-settings
 * storage, the event observable and batch remote through
 * RepositoriesModule.provideSettingsRepository. The five Providers are only resolved inside get(),
 * and each get() calls the module again.
 */
package com.jalberix.wialon.di.module;

import android.content.Context;

import com.jalberix.wialon.data.repository.application.AppSettingsLocal;
import com.jalberix.wialon.data.repository.batch.BatchRemote;
import com.jalberix.wialon.data.repository.session.SessionLocal;
import com.jalberix.wialon.domain.event.EventObservable;
import com.jalberix.wialon.domain.repository.SettingsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoriesModule_ProvideSettingsRepositoryFactory implements Factory<SettingsRepository> {
  private final RepositoriesModule module;

  /**
   * The Android Context arrives through a Provider like the other inputs; its binding, not this
   * class, decides which Context is supplied.
   */
  private final Provider<Context> contextProvider;

  private final Provider<SessionLocal> sessionLocalProvider;

  private final Provider<AppSettingsLocal> appSettingsLocalProvider;

  private final Provider<EventObservable> eventObservableProvider;

  private final Provider<BatchRemote> batchRemoteProvider;

  /**
   * Stores references only; nothing, not even the Context, is looked up at construction.
   */
  public RepositoriesModule_ProvideSettingsRepositoryFactory(RepositoriesModule module, Provider<Context> contextProvider, Provider<SessionLocal> sessionLocalProvider, Provider<AppSettingsLocal> appSettingsLocalProvider, Provider<EventObservable> eventObservableProvider, Provider<BatchRemote> batchRemoteProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.sessionLocalProvider = sessionLocalProvider;
    this.appSettingsLocalProvider = appSettingsLocalProvider;
    this.eventObservableProvider = eventObservableProvider;
    this.batchRemoteProvider = batchRemoteProvider;
  }

  @Override
  public SettingsRepository get() {
    // The Context is resolved first, then session local, app settings local, event observable and
    // batch remote; if one of them throws, the later ones are never resolved.
    return provideSettingsRepository(module, contextProvider.get(), sessionLocalProvider.get(), appSettingsLocalProvider.get(), eventObservableProvider.get(), batchRemoteProvider.get());
  }

  /**
   * Same effect as the constructor.
   */
  public static RepositoriesModule_ProvideSettingsRepositoryFactory create(RepositoriesModule module, Provider<Context> contextProvider, Provider<SessionLocal> sessionLocalProvider, Provider<AppSettingsLocal> appSettingsLocalProvider, Provider<EventObservable> eventObservableProvider, Provider<BatchRemote> batchRemoteProvider) {
    return new RepositoriesModule_ProvideSettingsRepositoryFactory(module, contextProvider, sessionLocalProvider, appSettingsLocalProvider, eventObservableProvider, batchRemoteProvider);
  }

  /**
   * Takes ready instances, including the Context; a null from the module throws
   * NullPointerException through checkNotNullFromProvides.
   */
  public static SettingsRepository provideSettingsRepository(RepositoriesModule instance, Context context, SessionLocal sessionLocal, AppSettingsLocal appSettingsLocal, EventObservable eventObservable, BatchRemote batchRemote) {
    return Preconditions.checkNotNullFromProvides(instance.provideSettingsRepository(context, sessionLocal, appSettingsLocal, eventObservable, batchRemote));
  }
}
