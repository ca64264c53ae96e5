/*
 * Declares one continuation-passing method taking a MutatePriority, a two-argument block and a
 * continuation.
 */
package app.scroll.gestures;

public interface o_2 {
    Object a(androidx.compose.foundation.MutatePriority priority, kotlin.jvm.functions.Function2 block, kotlin.coroutines.Continuation continuation);
}
