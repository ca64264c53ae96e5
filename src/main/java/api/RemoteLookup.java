/*
 * Declares an asynchronous lookup that takes two strings and completes a Kotlin continuation with
 * an ApiResult.
 */
package api;

import app.network.result.ApiResult;
import kotlin.coroutines.Continuation;

public interface RemoteLookup {
    Object lookup(String first, String second, Continuation<? super ApiResult<?>> $completion);
}
