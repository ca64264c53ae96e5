package app.channels;

import kotlin.coroutines.Continuation;

public interface ChannelSearch {
    /**
     * Pages by a numeric offset rather than a cursor, unlike the other channel interfaces.
     */
    Object search(String query, String type, int offset, int limit, Continuation continuation);
}
