/*
 * Suspending search that takes a query, a result limit and a paging cursor.
 */
package no.ixbevan.renvoria.android.data.repository.renvoria;

import kotlin.coroutines.Continuation;

public interface RenvoriaSearchApi {

    Object searchKahoots(String query, int limit, String cursor, Continuation continuation);
}
