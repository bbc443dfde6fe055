/*
 * Dagger factory that wraps a VideoRemote into a VideoRepository through
 * RepositoriesModule.videoRepository. Its one Provider is resolved on each get(), and the module
 * is called each time.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.video.VideoRemote;
import com.jalberix.wialon.domain.repository.VideoRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoriesModule_VideoRepositoryFactory implements Factory<VideoRepository> {
  private final RepositoriesModule module;

  private final Provider<VideoRemote> videoRemoteProvider;

  public RepositoriesModule_VideoRepositoryFactory(RepositoriesModule module, Provider<VideoRemote> videoRemoteProvider) {
    this.module = module;
    this.videoRemoteProvider = videoRemoteProvider;
  }

  @Override
  public VideoRepository get() {
    // With only one dependency, the only failure before the module call is that Provider throwing.
    return videoRepository(module, videoRemoteProvider.get());
  }

  public static RepositoriesModule_VideoRepositoryFactory create(RepositoriesModule module, Provider<VideoRemote> videoRemoteProvider) {
    return new RepositoriesModule_VideoRepositoryFactory(module, videoRemoteProvider);
  }

  /**
   * The static name matches the module method videoRepository; a null result throws
   * NullPointerException instead of being returned.
   */
  public static VideoRepository videoRepository(RepositoriesModule instance, VideoRemote videoRemote) {
    return Preconditions.checkNotNullFromProvides(instance.videoRepository(videoRemote));
  }
}
