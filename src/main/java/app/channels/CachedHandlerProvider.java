/*
 * Supplies a ChannelRepository for Dagger. get() takes a RenvoriaChannelApi from the provider and
 * passes it to wrap, which constructs a new repository per call; a provider yielding another type
 * makes the cast throw ClassCastException.
 */
package app.channels;

import dagger.internal.Factory;

import app.network.RenvoriaChannelApi;

import javax.inject.Provider;

public final class CachedHandlerProvider implements Factory {
    private final Provider source;

    public CachedHandlerProvider(Provider provider) {
        this.source = provider;
    }

    public static CachedHandlerProvider create(Provider provider) {
        return new CachedHandlerProvider(provider);
    }

    public static ChannelRepository wrap(RenvoriaChannelApi channelApi) {
        return new ChannelRepository(channelApi);
    }

    @Override
    public ChannelRepository get() {
        return wrap((RenvoriaChannelApi) this.source.get());
    }
}
