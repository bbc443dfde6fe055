/*
 * Fills the GetStreamLinkFromDevice dependency into an already constructed StreamingViewFullScreen
 * through Dagger's MembersInjector contract. A provider is captured once at construction, and each
 * injectMembers call asks it for a value and hands that value to the static setter, which writes
 * the view's field directly.
 */
package com.jalberix.wialon.presentation.support.views.streaming;

import com.jalberix.wialon.domain.interactor.video.GetStreamLinkFromDevice;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StreamingViewFullScreen_MembersInjector implements MembersInjector<StreamingViewFullScreen> {
  private final Provider<GetStreamLinkFromDevice> getStreamLinkFromDeviceProvider;

  /**
   * Only stores the provider; no value is resolved until injectMembers runs.
   */
  public StreamingViewFullScreen_MembersInjector(
      Provider<GetStreamLinkFromDevice> getStreamLinkFromDeviceProvider) {
    this.getStreamLinkFromDeviceProvider = getStreamLinkFromDeviceProvider;
  }

  public static MembersInjector<StreamingViewFullScreen> create(
      Provider<GetStreamLinkFromDevice> getStreamLinkFromDeviceProvider) {
    return new StreamingViewFullScreen_MembersInjector(getStreamLinkFromDeviceProvider);
  }

  @Override
  public void injectMembers(StreamingViewFullScreen instance) {
    injectGetStreamLinkFromDevice(instance, getStreamLinkFromDeviceProvider.get());
  }

  public static void injectGetStreamLinkFromDevice(
      StreamingViewFullScreen instance,
      GetStreamLinkFromDevice getStreamLinkFromDevice) {
    instance.getStreamLinkFromDevice = getStreamLinkFromDevice;
  }
}
