/*
 * Obtains a SessionLocal from DataSourceModule.provideSessionLocal, giving it the LocalCreator
 * that the injected Provider returns when get() runs.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.session.SessionLocal;
import com.jalberix.wialon.local.di.LocalCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceModule_ProvideSessionLocalFactory implements Factory<SessionLocal> {
  private final DataSourceModule module;

  private final Provider<LocalCreator> localCreatorProvider;

  public DataSourceModule_ProvideSessionLocalFactory(DataSourceModule module, Provider<LocalCreator> localCreatorProvider) {
    this.module = module;
    this.localCreatorProvider = localCreatorProvider;
  }

  @Override
  public SessionLocal get() {
    // The Provider is called inside the argument list, so the LocalCreator exists before the
    // module method starts. If building it throws, the module is never reached.
    return provideSessionLocal(module, localCreatorProvider.get());
  }

  public static DataSourceModule_ProvideSessionLocalFactory create(DataSourceModule module, Provider<LocalCreator> localCreatorProvider) {
    return new DataSourceModule_ProvideSessionLocalFactory(module, localCreatorProvider);
  }

  public static SessionLocal provideSessionLocal(DataSourceModule instance, LocalCreator localCreator) {
    // A null SessionLocal from the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideSessionLocal(localCreator));
  }
}
