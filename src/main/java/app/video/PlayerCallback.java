/*
 * Asynchronous callback that completes a Kotlin continuation with a single string result.
 */
package app.video;

import kotlin.coroutines.Continuation;

public interface PlayerCallback {
    Object onResult(Continuation<? super String> $completion);
}
