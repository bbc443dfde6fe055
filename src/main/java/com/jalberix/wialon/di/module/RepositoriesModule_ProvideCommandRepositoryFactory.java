/*
 * Provides a CommandRepository by passing a CommandRemote, a CommandLocal and a SessionLocal to
 * RepositoriesModule.provideCommandRepository, all fetched from their providers when get() is
 * called. The factory keeps no result, so each get() performs the lookups and the module call
 * anew.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.command.CommandLocal;
import com.jalberix.wialon.data.repository.command.CommandRemote;
import com.jalberix.wialon.data.repository.session.SessionLocal;
import com.jalberix.wialon.domain.repository.CommandRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoriesModule_ProvideCommandRepositoryFactory implements Factory<CommandRepository> {
  private final RepositoriesModule module;

  private final Provider<CommandRemote> commandRemoteProvider;

  private final Provider<CommandLocal> commandLocalProvider;

  private final Provider<SessionLocal> sessionLocalProvider;

  public RepositoriesModule_ProvideCommandRepositoryFactory(RepositoriesModule module, Provider<CommandRemote> commandRemoteProvider, Provider<CommandLocal> commandLocalProvider, Provider<SessionLocal> sessionLocalProvider) {
    this.module = module;
    this.commandRemoteProvider = commandRemoteProvider;
    this.commandLocalProvider = commandLocalProvider;
    this.sessionLocalProvider = sessionLocalProvider;
  }

  /**
   * Resolution runs remote, then local, then session. An exception from an earlier provider skips
   * the later ones and the module method.
   */
  @Override
  public CommandRepository get() {
    return provideCommandRepository(module, commandRemoteProvider.get(), commandLocalProvider.get(), sessionLocalProvider.get());
  }

  public static RepositoriesModule_ProvideCommandRepositoryFactory create(RepositoriesModule module, Provider<CommandRemote> commandRemoteProvider, Provider<CommandLocal> commandLocalProvider, Provider<SessionLocal> sessionLocalProvider) {
    return new RepositoriesModule_ProvideCommandRepositoryFactory(module, commandRemoteProvider, commandLocalProvider, sessionLocalProvider);
  }

  /**
   * Rejects a null from the module with a NullPointerException, so get() never returns null.
   */
  public static CommandRepository provideCommandRepository(RepositoriesModule instance, CommandRemote commandRemote, CommandLocal commandLocal, SessionLocal sessionLocal) {
    return Preconditions.checkNotNullFromProvides(instance.provideCommandRepository(commandRemote, commandLocal, sessionLocal));
  }
}
