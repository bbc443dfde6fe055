package com.jalberix.wialon.pushes;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FirebasePushService_MembersInjector implements MembersInjector<FirebasePushService> {
  private final Provider<FPushPresenter> pushPresenterProvider;

  public FirebasePushService_MembersInjector(Provider<FPushPresenter> pushPresenterProvider) {
    this.pushPresenterProvider = pushPresenterProvider;
  }

  public static MembersInjector<FirebasePushService> create(Provider<FPushPresenter> pushPresenterProvider) {
    return new FirebasePushService_MembersInjector(pushPresenterProvider);
  }

  @Override
  public void injectMembers(FirebasePushService instance) {
    injectPushPresenter(instance, pushPresenterProvider.get());
  }

  public static void injectPushPresenter(FirebasePushService instance, FPushPresenter pushPresenter) {
    instance.pushPresenter = pushPresenter;
  }
}
