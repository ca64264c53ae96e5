/*
 * Declares acquire, which takes the caller's Continuation and returns an Object, and release.
 */
package app.coroutine.sync;

import kotlin.coroutines.Continuation;

public interface Permit {
    Object acquire(Continuation continuation);

    void release();
}
