package app.collections;

import kotlin.coroutines.Continuation;

/**
 * Single-argument fetch that completes through the given continuation.
 */
public interface Loader {
    Object fetch(String value, Continuation continuation);
}
