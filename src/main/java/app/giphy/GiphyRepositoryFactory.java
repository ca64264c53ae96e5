/*
 * Builds a GiphyPagerFactory around a GiphyService taken from an injected provider. The provider
 * is read on every get, so each call yields a new pager factory.
 */
package app.giphy;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GiphyRepositoryFactory implements Factory<GiphyPagerFactory> {
    private final Provider<GiphyService> apiProvider;

    public GiphyRepositoryFactory(Provider<GiphyService> apiProvider) {
        this.apiProvider = apiProvider;
    }

    public static GiphyRepositoryFactory create(Provider<GiphyService> apiProvider) {
        return new GiphyRepositoryFactory(apiProvider);
    }

    public static GiphyPagerFactory newInstance(GiphyService giphyService) {
        return new GiphyPagerFactory(giphyService);
    }

    @Override // javax.inject.Provider
    public GiphyPagerFactory get() {
        return newInstance(this.apiProvider.get());
    }
}
