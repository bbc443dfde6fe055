/*
 * Yields a WhatsNewLocal by passing the LocalCreator from an injected Provider into
 * DataSourceModule.provideWhatsNewLocal; the Context-based LocalCreator factory in this package
 * can back that Provider.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.whatsnew.WhatsNewLocal;
import com.jalberix.wialon.local.di.LocalCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceModule_ProvideWhatsNewLocalFactory implements Factory<WhatsNewLocal> {
  private final DataSourceModule module;

  /**
   * Not resolved at construction; a LocalCreator is requested from it on each get().
   */
  private final Provider<LocalCreator> localCreatorProvider;

  public DataSourceModule_ProvideWhatsNewLocalFactory(DataSourceModule module, Provider<LocalCreator> localCreatorProvider) {
    this.module = module;
    this.localCreatorProvider = localCreatorProvider;
  }

  @Override
  public WhatsNewLocal get() {
    return provideWhatsNewLocal(module, localCreatorProvider.get());
  }

  public static DataSourceModule_ProvideWhatsNewLocalFactory create(DataSourceModule module, Provider<LocalCreator> localCreatorProvider) {
    return new DataSourceModule_ProvideWhatsNewLocalFactory(module, localCreatorProvider);
  }

  /**
   * Enforces a non-null result: if the module returns null, checkNotNullFromProvides throws
   * NullPointerException.
   */
  public static WhatsNewLocal provideWhatsNewLocal(DataSourceModule instance, LocalCreator localCreator) {
    return Preconditions.checkNotNullFromProvides(instance.provideWhatsNewLocal(localCreator));
  }
}
