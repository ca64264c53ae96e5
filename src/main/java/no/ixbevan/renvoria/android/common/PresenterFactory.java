/*
 * Dagger factory that builds a VideoThumbnailResolver from a VimeoApi and a VideoUrlRepository.
 * create wraps the two providers, and get pulls one instance from each and passes them to
 * newInstance.
 */
package no.ixbevan.renvoria.android.common;

import dagger.internal.Factory;
import javax.inject.Provider;
import app.video.VideoUrlRepository;
import app.video.VimeoApi;

public final class PresenterFactory implements Factory<VideoThumbnailResolver> {
  private final Provider<VimeoApi> repositoryProvider;

  private final Provider<VideoUrlRepository> userProvider;

  public PresenterFactory(Provider<VimeoApi> repositoryProvider,
      Provider<VideoUrlRepository> userProvider) {
    this.repositoryProvider = repositoryProvider;
    this.userProvider = userProvider;
  }

  public static PresenterFactory create(Provider<VimeoApi> repositoryProvider,
      Provider<VideoUrlRepository> userProvider) {
    return new PresenterFactory(repositoryProvider, userProvider);
  }

  public static VideoThumbnailResolver newInstance(VimeoApi vimeoApi,
      VideoUrlRepository videoUrlRepository) {
    return new VideoThumbnailResolver(vimeoApi, videoUrlRepository);
  }

  @Override
  public VideoThumbnailResolver get() {
    return newInstance(repositoryProvider.get(), userProvider.get());
  }
}
