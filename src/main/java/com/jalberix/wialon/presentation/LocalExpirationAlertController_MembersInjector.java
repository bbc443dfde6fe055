/*
 * Dagger member injector for LocalExpirationAlertController. Each injectMembers call asks the
 * provider once for a SetDateOfLocalExpirationAlertShown and writes it straight into the
 * controller's field. The static create and inject helpers let the component build the injector,
 * or set the field, without going through an instance of this class.
 */
package com.jalberix.wialon.presentation;

import com.jalberix.wialon.domain.interactor.SetDateOfLocalExpirationAlertShown;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class LocalExpirationAlertController_MembersInjector implements MembersInjector<LocalExpirationAlertController> {
  private final Provider<SetDateOfLocalExpirationAlertShown> setDateOfLocalExpirationAlertShownProvider;

  public LocalExpirationAlertController_MembersInjector(
      Provider<SetDateOfLocalExpirationAlertShown> setDateOfLocalExpirationAlertShownProvider) {
    this.setDateOfLocalExpirationAlertShownProvider = setDateOfLocalExpirationAlertShownProvider;
  }

  public static MembersInjector<LocalExpirationAlertController> create(
      Provider<SetDateOfLocalExpirationAlertShown> setDateOfLocalExpirationAlertShownProvider) {
    return new LocalExpirationAlertController_MembersInjector(setDateOfLocalExpirationAlertShownProvider);
  }

  @Override
  public void injectMembers(LocalExpirationAlertController instance) {
    injectSetDateOfLocalExpirationAlertShown(instance, setDateOfLocalExpirationAlertShownProvider.get());
  }

  public static void injectSetDateOfLocalExpirationAlertShown(LocalExpirationAlertController instance,
      SetDateOfLocalExpirationAlertShown setDateOfLocalExpirationAlertShown) {
    // A direct field write, which needs the Kotlin property to be a non-private lateinit var.
    instance.setDateOfLocalExpirationAlertShown = setDateOfLocalExpirationAlertShown;
  }
}
