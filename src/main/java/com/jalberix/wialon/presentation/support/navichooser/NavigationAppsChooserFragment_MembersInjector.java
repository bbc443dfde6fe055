/*
 * A Dagger members injector that fills NavigationAppsChooserFragment's appSettingsLocal. The
 * create method and the constructor only keep the provider. On each call, injectMembers asks the
 * provider for a value and passes it to injectAppSettingsLocal. A component can also call that
 * static method directly with a ready instance.
 */
package com.jalberix.wialon.presentation.support.navichooser;

import com.jalberix.wialon.data.repository.application.AppSettingsLocal;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NavigationAppsChooserFragment_MembersInjector implements MembersInjector<NavigationAppsChooserFragment> {
  private final Provider<AppSettingsLocal> appSettingsLocalProvider;

  public NavigationAppsChooserFragment_MembersInjector(Provider<AppSettingsLocal> appSettingsLocalProvider) {
    this.appSettingsLocalProvider = appSettingsLocalProvider;
  }

  public static MembersInjector<NavigationAppsChooserFragment> create(Provider<AppSettingsLocal> appSettingsLocalProvider) {
    return new NavigationAppsChooserFragment_MembersInjector(appSettingsLocalProvider);
  }

  @Override
  public void injectMembers(NavigationAppsChooserFragment instance) {
    injectAppSettingsLocal(instance, appSettingsLocalProvider.get());
  }

  /**
   * Assigns the field directly, which works because a lateinit property's backing field is as
   * visible as its setter.
   */
  public static void injectAppSettingsLocal(NavigationAppsChooserFragment instance, AppSettingsLocal appSettingsLocal) {
    instance.appSettingsLocal = appSettingsLocal;
  }
}
