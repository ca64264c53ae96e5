/*
 * Exposes a Flow of values through the single accessor getBuffer.
 */
package app.channel3;

import kotlinx.coroutines.flow.Flow;

public interface BufferProvider {
    Flow getBuffer();
}
