package app.channels;

import dagger.internal.Factory;

import app.network.ChannelApi;

import javax.inject.Provider;

public final class CachedResultProvider implements Factory {
    private final Provider source;

    public CachedResultProvider(Provider provider) {
        this.source = provider;
    }

    public static CachedResultProvider create(Provider provider) {
        return new CachedResultProvider(provider);
    }

    public static ChannelFeedRepository wrap(ChannelApi channelApi) {
        return new ChannelFeedRepository(channelApi);
    }

    @Override
    public ChannelFeedRepository get() {
        // Each get() yields a new ChannelFeedRepository; the ChannelApi is fetched from the
        // provider every time.
        return wrap((ChannelApi) this.source.get());
    }
}
