/*
 * A Dagger members injector that fills AddressTextView's addressTextViewPresenter field. On each
 * call, injectMembers takes a presenter from the provider and hands it to the static
 * injectAddressTextViewPresenter, which a component may also call directly.
 */
package com.jalberix.wialon.presentation.support.views;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddressTextView_MembersInjector implements MembersInjector<AddressTextView> {
  private final Provider<AddressTextViewPresenter> addressTextViewPresenterProvider;

  public AddressTextView_MembersInjector(Provider<AddressTextViewPresenter> addressTextViewPresenterProvider) {
    this.addressTextViewPresenterProvider = addressTextViewPresenterProvider;
  }

  public static MembersInjector<AddressTextView> create(
      Provider<AddressTextViewPresenter> addressTextViewPresenterProvider) {
    return new AddressTextView_MembersInjector(addressTextViewPresenterProvider);
  }

  @Override
  public void injectMembers(AddressTextView instance) {
    injectAddressTextViewPresenter(instance, addressTextViewPresenterProvider.get());
  }

  public static void injectAddressTextViewPresenter(AddressTextView instance,
      AddressTextViewPresenter addressTextViewPresenter) {
    // A direct field write, so the field must not be private.
    instance.addressTextViewPresenter = addressTextViewPresenter;
  }
}
