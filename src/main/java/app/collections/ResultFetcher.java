/*
 * Coroutine-style request taking three strings, a flag and an Integer that may be null; the result
 * arrives through the Continuation.
 */
package app.collections;

import kotlin.coroutines.Continuation;

public interface ResultFetcher {
    Object request(String firstValue, boolean flag, String secondValue, Integer number, String thirdValue, Continuation continuation);
}
