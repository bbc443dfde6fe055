/*
 * Hands out NotificationLocal objects by calling DataSourceModule.provideNotificationLocal with a
 * LocalCreator obtained from the injected Provider.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.notification.NotificationLocal;
import com.jalberix.wialon.local.di.LocalCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceModule_ProvideNotificationLocalFactory implements Factory<NotificationLocal> {
  private final DataSourceModule module;

  private final Provider<LocalCreator> localCreatorProvider;

  public DataSourceModule_ProvideNotificationLocalFactory(DataSourceModule module, Provider<LocalCreator> localCreatorProvider) {
    this.module = module;
    this.localCreatorProvider = localCreatorProvider;
  }

  @Override
  public NotificationLocal get() {
    return provideNotificationLocal(module, localCreatorProvider.get());
  }

  /**
   * Static counterpart of the constructor with identical arguments. It adds no checks, so a null
   * module or provider only fails later, inside get().
   */
  public static DataSourceModule_ProvideNotificationLocalFactory create(DataSourceModule module, Provider<LocalCreator> localCreatorProvider) {
    return new DataSourceModule_ProvideNotificationLocalFactory(module, localCreatorProvider);
  }

  /**
   * Usable directly when a LocalCreator is already at hand. The null check on the result turns a
   * null return into a NullPointerException.
   */
  public static NotificationLocal provideNotificationLocal(DataSourceModule instance, LocalCreator localCreator) {
    return Preconditions.checkNotNullFromProvides(instance.provideNotificationLocal(localCreator));
  }
}
