/*
 * Dagger factory that turns a WhatsNewLocal into a WhatsNewRepository through
 * RepositoriesModule.whatsNewRepository. Its single Provider is resolved inside get(), so building
 * the factory resolves nothing, and every get() calls the module again.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.whatsnew.WhatsNewLocal;
import com.jalberix.wialon.domain.repository.WhatsNewRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoriesModule_WhatsNewRepositoryFactory implements Factory<WhatsNewRepository> {
  private final RepositoriesModule module;

  private final Provider<WhatsNewLocal> whatsNewLocalProvider;

  public RepositoriesModule_WhatsNewRepositoryFactory(RepositoriesModule module, Provider<WhatsNewLocal> whatsNewLocalProvider) {
    this.module = module;
    this.whatsNewLocalProvider = whatsNewLocalProvider;
  }

  @Override
  public WhatsNewRepository get() {
    // Resolves the local source, then delegates to the static helper.
    return whatsNewRepository(module, whatsNewLocalProvider.get());
  }

  public static RepositoriesModule_WhatsNewRepositoryFactory create(RepositoriesModule module, Provider<WhatsNewLocal> whatsNewLocalProvider) {
    return new RepositoriesModule_WhatsNewRepositoryFactory(module, whatsNewLocalProvider);
  }

  /**
   * The static name matches the module method; checkNotNullFromProvides throws
   * NullPointerException when the module returns null.
   */
  public static WhatsNewRepository whatsNewRepository(RepositoriesModule instance, WhatsNewLocal whatsNewLocal) {
    return Preconditions.checkNotNullFromProvides(instance.whatsNewRepository(whatsNewLocal));
  }
}
