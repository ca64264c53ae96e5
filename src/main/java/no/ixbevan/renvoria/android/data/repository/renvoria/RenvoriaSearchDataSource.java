package no.ixbevan.renvoria.android.data.repository.renvoria;

import kotlin.coroutines.Continuation;

/**
 * Same signature as RenvoriaSearchApi, so one can delegate straight to the other.
 */
public interface RenvoriaSearchDataSource {

    Object searchKahoots(String query, int limit, String cursor, Continuation continuation);
}
