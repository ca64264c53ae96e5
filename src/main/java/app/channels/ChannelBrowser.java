/*
 * Declares a suspending channel browse call plus a helper that fills Kotlin default arguments from
 * a bit mask: bit 2 sets type to "ANY", bit 4 sets cursor to null, and bit 8 sets limit to 25. For
 * example, mask 12 keeps the caller's query and type but uses a null cursor and limit 25.
 */
package app.channels;

import kotlin.coroutines.Continuation;

public interface ChannelBrowser {
    abstract class ChannelBrowserDefaults {
        // Applies the Kotlin default arguments selected by the mask bits
        public static Object browseChannelsWithDefaults(ChannelBrowser channelBrowser, String query, String type, String cursor, int limit, Continuation continuation, int mask, Object handler) {
            // A non-null handler marks a super call, which this path rejects.
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: browseChannels");
            }
            return channelBrowser.browseChannels(query, (mask & 2) != 0 ? "ANY" : type, (mask & 4) != 0 ? null : cursor, (mask & 8) != 0 ? 25 : limit, continuation);
        }
    }

    Object browseChannels(String query, String type, String cursor, int limit, Continuation continuation);
}
