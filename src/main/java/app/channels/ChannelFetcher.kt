package app.channels;

import kotlin.coroutines.Continuation;

public interface ChannelFetcher {
    /**
     * Pages by an opaque cursor within one channel, with limit capping the page size.
     */
    Object fetch(String channelId, String cursor, int limit, Continuation continuation);

    Object fetchByName(String name, Continuation continuation);
}
