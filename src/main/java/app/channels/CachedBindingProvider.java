/*
 * Supplies a ChannelListRepository for Dagger. get() takes a RenvoriaChannelApi from the injected
 * provider, casts it, and passes it to the static wrap, which builds a new repository on every
 * call, so no repository is reused.
 */
package app.channels;

import dagger.internal.Factory;

import app.network.RenvoriaChannelApi;

import javax.inject.Provider;

public final class CachedBindingProvider implements Factory {
    private final Provider source;

    public CachedBindingProvider(Provider provider) {
        this.source = provider;
    }

    public static CachedBindingProvider create(Provider provider) {
        return new CachedBindingProvider(provider);
    }

    public static ChannelListRepository wrap(RenvoriaChannelApi channelApi) {
        return new ChannelListRepository(channelApi);
    }

    @Override
    public ChannelListRepository get() {
        return wrap((RenvoriaChannelApi) this.source.get());
    }
}
