/*
 * Builds the LocalCreator taken by the other LocalCreator-based factories in this package, by
 * handing an Android Context to DataSourceModule.provideLocalCreator.
 */
package com.jalberix.wialon.di.module;

import android.content.Context;

import com.jalberix.wialon.local.di.LocalCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceModule_ProvideLocalCreatorFactory implements Factory<LocalCreator> {
  private final DataSourceModule module;

  private final Provider<Context> contextProvider;

  public DataSourceModule_ProvideLocalCreatorFactory(DataSourceModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public LocalCreator get() {
    // Nothing is cached here: each get() fetches the Context again and calls the module method
    // again. Whether one LocalCreator is shared depends on how the caller wraps this factory.
    return provideLocalCreator(module, contextProvider.get());
  }

  public static DataSourceModule_ProvideLocalCreatorFactory create(DataSourceModule module, Provider<Context> contextProvider) {
    return new DataSourceModule_ProvideLocalCreatorFactory(module, contextProvider);
  }

  public static LocalCreator provideLocalCreator(DataSourceModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideLocalCreator(context));
  }
}
