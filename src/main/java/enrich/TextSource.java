package enrich;

import kotlin.coroutines.Continuation;

/**
 * Suspending lookup that takes one string input.
 */
public interface TextSource {
    Object fetch(String input, Continuation continuation);
}
