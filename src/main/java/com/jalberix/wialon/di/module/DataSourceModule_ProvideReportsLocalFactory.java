/*
 * Turns a LocalCreator into a ReportsLocal by delegating to DataSourceModule.provideReportsLocal;
 * the LocalCreator arrives through a Provider.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.reports.ReportsLocal;
import com.jalberix.wialon.local.di.LocalCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceModule_ProvideReportsLocalFactory implements Factory<ReportsLocal> {
  private final DataSourceModule module;

  private final Provider<LocalCreator> localCreatorProvider;

  /**
   * The constructor only stores its arguments, so constructing this factory neither builds a
   * LocalCreator nor touches the module.
   */
  public DataSourceModule_ProvideReportsLocalFactory(DataSourceModule module, Provider<LocalCreator> localCreatorProvider) {
    this.module = module;
    this.localCreatorProvider = localCreatorProvider;
  }

  @Override
  public ReportsLocal get() {
    return provideReportsLocal(module, localCreatorProvider.get());
  }

  public static DataSourceModule_ProvideReportsLocalFactory create(DataSourceModule module, Provider<LocalCreator> localCreatorProvider) {
    return new DataSourceModule_ProvideReportsLocalFactory(module, localCreatorProvider);
  }

  /**
   * Both get() and outside callers go through here, so the non-null check on the result holds on
   * either path; a null return throws NullPointerException.
   */
  public static ReportsLocal provideReportsLocal(DataSourceModule instance, LocalCreator localCreator) {
    return Preconditions.checkNotNullFromProvides(instance.provideReportsLocal(localCreator));
  }
}
