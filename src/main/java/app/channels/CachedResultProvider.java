/*
 * Dagger factory for ChannelSectionRepository2. get() casts whatever the injected provider returns
 * to RenvoriaChannelApi and hands it to the static wrap, which callers can also use directly to
 * build the repository from an API they already hold; any other type makes get() throw
 * ClassCastException.
 */
package app.channels;

import dagger.internal.Factory;

import app.network.RenvoriaChannelApi;

import javax.inject.Provider;

public final class CachedResultProvider implements Factory {
    private final Provider source;

    public CachedResultProvider(Provider provider) {
        this.source = provider;
    }

    public static CachedResultProvider create(Provider provider) {
        return new CachedResultProvider(provider);
    }

    public static ChannelSectionRepository2 wrap(RenvoriaChannelApi channelApi) {
        return new ChannelSectionRepository2(channelApi);
    }

    @Override
    public ChannelSectionRepository2 get() {
        // Each get() yields a new ChannelSectionRepository2; the ChannelApi is fetched from the
        // provider every time.
        return wrap((RenvoriaChannelApi) this.source.get());
    }
}
