package no.ixbevan.renvoria.android.data.repository.renvoria;

import kotlin.coroutines.Continuation;

import no.ixbevan.renvoria.android.data.entities.Renvoria;

/**
 * Suspending fetch by id and save of a whole document entity.
 */
public interface RenvoriaRepository2 {
    Object fetchRenvoriaById(String renvoriaId, Continuation continuation);

    Object saveRenvoria(Renvoria documentEntity, Continuation continuation);
}
