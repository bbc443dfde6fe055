/*
 * Does the same job for StreamingView: a captured provider of GetStreamLinkFromDevice is read on
 * every injectMembers call, and its result is assigned straight to the view's field.
 */
package com.jalberix.wialon.presentation.support.views.streaming;

import com.jalberix.wialon.domain.interactor.video.GetStreamLinkFromDevice;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StreamingView_MembersInjector implements MembersInjector<StreamingView> {
  private final Provider<GetStreamLinkFromDevice> getStreamLinkFromDeviceProvider;

  public StreamingView_MembersInjector(
      Provider<GetStreamLinkFromDevice> getStreamLinkFromDeviceProvider) {
    this.getStreamLinkFromDeviceProvider = getStreamLinkFromDeviceProvider;
  }

  public static MembersInjector<StreamingView> create(
      Provider<GetStreamLinkFromDevice> getStreamLinkFromDeviceProvider) {
    return new StreamingView_MembersInjector(getStreamLinkFromDeviceProvider);
  }

  @Override
  public void injectMembers(StreamingView instance) {
    injectGetStreamLinkFromDevice(instance, getStreamLinkFromDeviceProvider.get());
  }

  /**
   * Static, so callers that already hold a value can inject it without a provider. The direct
   * field write needs getStreamLinkFromDevice to be visible from this package, and a null instance
   * throws NullPointerException.
   */
  public static void injectGetStreamLinkFromDevice(
      StreamingView instance,
      GetStreamLinkFromDevice getStreamLinkFromDevice) {
    instance.getStreamLinkFromDevice = getStreamLinkFromDevice;
  }
}
