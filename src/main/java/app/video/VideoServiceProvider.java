/*
 * Dagger factory that builds a YoutubeKeyRepository around a MediaApi. get() asks the provider for
 * the API and constructs a new repository on every call.
 */
package app.video;

import dagger.internal.Factory;

import app.network2.MediaApi;

import javax.inject.Provider;

public final class VideoServiceProvider implements Factory<YoutubeKeyRepository> {
    private final Provider<MediaApi> videoProvider;

    public VideoServiceProvider(Provider<MediaApi> videoProvider) {
        this.videoProvider = videoProvider;
    }

    public static VideoServiceProvider create(Provider<MediaApi> videoProvider) {
        return new VideoServiceProvider(videoProvider);
    }

    /**
     * Static path for building the repository when a MediaApi is already at hand.
     */
    public static YoutubeKeyRepository provideVideoService(MediaApi api) {
        return new YoutubeKeyRepository(api);
    }

    @Override
    public YoutubeKeyRepository get() {
        return provideVideoService(videoProvider.get());
    }
}
