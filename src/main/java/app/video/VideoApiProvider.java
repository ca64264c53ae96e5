/*
 * Dagger factory that builds a VideoUrlRepository around a RenvoriaVideoApi. get() asks the
 * provider for the API and constructs a new repository on every call.
 */
package app.video;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoApiProvider implements Factory<VideoUrlRepository> {
    private final Provider<RenvoriaVideoApi> apiProvider;

    public VideoApiProvider(Provider<RenvoriaVideoApi> apiProvider) {
        this.apiProvider = apiProvider;
    }

    public static VideoApiProvider create(Provider<RenvoriaVideoApi> apiProvider) {
        return new VideoApiProvider(apiProvider);
    }

    /**
     * Static path for building the repository when the API is already at hand.
     */
    public static VideoUrlRepository provideVideoApi(RenvoriaVideoApi api) {
        return new VideoUrlRepository(api);
    }

    @Override
    public VideoUrlRepository get() {
        return provideVideoApi(apiProvider.get());
    }
}
