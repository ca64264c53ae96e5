/*
 * Dagger factory that builds a DiscoverPageRepository from the discover page API, a
 * VideoThumbnailResolver, the AccountManager and a CoroutineScope. get() resolves all four
 * providers and builds a new repository through newInstance() on each call.
 */
package no.ixbevan.renvoria.android.data.repository.discover;

import app.network.DiscoverPageApi;

import kotlinx.coroutines.CoroutineScope;

import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.common.VideoThumbnailResolver;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DiscoverOverviewCacheFactory implements Factory {
    private final Provider accountManagerProvider;
    private final Provider apiProvider;
    /**
     * Supplies the VideoThumbnailResolver, the second constructor argument.
     */
    private final Provider cacheProvider;
    /**
     * Supplies the CoroutineScope that get() passes as the last argument.
     */
    private final Provider dispatcherProvider;

    public DiscoverOverviewCacheFactory(Provider apiProvider, Provider cacheProvider, Provider accountManagerProvider, Provider dispatcherProvider) {
        this.apiProvider = apiProvider;
        this.cacheProvider = cacheProvider;
        this.accountManagerProvider = accountManagerProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    public static DiscoverOverviewCacheFactory create(Provider apiProvider, Provider cacheProvider, Provider accountManagerProvider, Provider dispatcherProvider) {
        return new DiscoverOverviewCacheFactory(apiProvider, cacheProvider, accountManagerProvider, dispatcherProvider);
    }

    /**
     * Direct construction path without providers. The argument order must follow the
     * DiscoverPageRepository constructor.
     */
    public static DiscoverPageRepository newInstance(DiscoverPageApi discoverPageApi, VideoThumbnailResolver videoThumbnailResolver, AccountManager accountManager, CoroutineScope coroutineScope) {
        return new DiscoverPageRepository(discoverPageApi, videoThumbnailResolver, accountManager, coroutineScope);
    }

    @Override
    public DiscoverPageRepository get() {
        // The casts are by position, so providers passed to create() in another order fail here
        // with ClassCastException.
        return newInstance((DiscoverPageApi) this.apiProvider.get(), (VideoThumbnailResolver) this.cacheProvider.get(), (AccountManager) this.accountManagerProvider.get(), (CoroutineScope) this.dispatcherProvider.get());
    }
}
