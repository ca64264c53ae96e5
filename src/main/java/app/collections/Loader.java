/*
 * Coroutine-style fetch of one String key, with the ApiResult delivered through a Kotlin
 * Continuation.
 */
package app.collections;

import app.network.result.ApiResult;
import kotlin.coroutines.Continuation;

public interface Loader<T> {
    Object fetch(String value, Continuation<? super ApiResult<T>> continuation);
}
