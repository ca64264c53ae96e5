/*
 * Declares one continuation-passing method taking a ScrollScope and a velocity.
 */
package app.scroll.gestures;

public interface p {
    Object a(androidx.compose.foundation.gestures.ScrollScope scope, float velocity, kotlin.coroutines.Continuation continuation);
}
