package app.billing;

import kotlin.coroutines.Continuation;

/**
 * Suspending call exposed to Java; the result arrives through the continuation.
 */
public interface AccountApi {
    Object fetchAccount(String accountId, Continuation continuation);
}
