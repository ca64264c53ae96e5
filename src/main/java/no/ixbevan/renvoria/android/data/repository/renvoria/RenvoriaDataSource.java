package no.ixbevan.renvoria.android.data.repository.renvoria;

import kotlin.coroutines.Continuation;

import no.ixbevan.renvoria.android.data.entities.Renvoria;

/**
 * Suspending update of one renvoria document for the given user.
 */
public interface RenvoriaDataSource {
    Object updateRenvoria(String renvoriaId, String userId, Renvoria documentEntity, Continuation continuation);
}
