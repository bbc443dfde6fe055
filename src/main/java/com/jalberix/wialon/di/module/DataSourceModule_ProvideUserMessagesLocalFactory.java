/*
 * Supplies UserMessagesLocal objects: each get() pulls a LocalCreator from the injected Provider
 * and hands it to DataSourceModule.provideUserMessagesLocal.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.usermessages.UserMessagesLocal;
import com.jalberix.wialon.local.di.LocalCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceModule_ProvideUserMessagesLocalFactory implements Factory<UserMessagesLocal> {
  /**
   * The module's provideUserMessagesLocal method does the real construction; this factory adds
   * only the null check.
   */
  private final DataSourceModule module;

  private final Provider<LocalCreator> localCreatorProvider;

  public DataSourceModule_ProvideUserMessagesLocalFactory(DataSourceModule module, Provider<LocalCreator> localCreatorProvider) {
    this.module = module;
    this.localCreatorProvider = localCreatorProvider;
  }

  @Override
  public UserMessagesLocal get() {
    return provideUserMessagesLocal(module, localCreatorProvider.get());
  }

  public static DataSourceModule_ProvideUserMessagesLocalFactory create(DataSourceModule module, Provider<LocalCreator> localCreatorProvider) {
    return new DataSourceModule_ProvideUserMessagesLocalFactory(module, localCreatorProvider);
  }

  /**
   * checkNotNullFromProvides returns the value unchanged when it is non-null and throws
   * NullPointerException when the module returns null.
   */
  public static UserMessagesLocal provideUserMessagesLocal(DataSourceModule instance, LocalCreator localCreator) {
    return Preconditions.checkNotNullFromProvides(instance.provideUserMessagesLocal(localCreator));
  }
}
