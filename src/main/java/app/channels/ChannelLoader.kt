package app.channels;

import kotlin.coroutines.Continuation;

public interface ChannelLoader {
    /**
     * Matches browseChannels' parameters but has no default-argument helper, so every argument
     * must be given.
     */
    Object loadChannels(String query, String type, String cursor, int limit, Continuation continuation);
}
