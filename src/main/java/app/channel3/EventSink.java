/*
 * Adds immediate and suspending emission of Interaction values to a BufferProvider.
 */
package app.channel3;

import androidx.compose.foundation.interaction.Interaction;

public interface EventSink extends BufferProvider {
    boolean tryEmit(Interaction source);

    Object emit(Interaction source, kotlin.coroutines.Continuation continuation);
}
