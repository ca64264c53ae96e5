/*
 * Supplies a ChannelSectionRepository for Dagger. get() casts the value from the injected provider
 * to RenvoriaChannelApi and passes it to wrap, which builds a fresh repository each time; callers
 * that already hold an API can call wrap directly.
 */
package app.channels;

import dagger.internal.Factory;

import app.network.RenvoriaChannelApi;

import javax.inject.Provider;

public final class CachedEntityProvider implements Factory {
    private final Provider source;

    public CachedEntityProvider(Provider provider) {
        this.source = provider;
    }

    public static CachedEntityProvider create(Provider provider) {
        return new CachedEntityProvider(provider);
    }

    public static ChannelSectionRepository wrap(RenvoriaChannelApi channelApi) {
        return new ChannelSectionRepository(channelApi);
    }

    @Override
    public ChannelSectionRepository get() {
        return wrap((RenvoriaChannelApi) this.source.get());
    }
}
