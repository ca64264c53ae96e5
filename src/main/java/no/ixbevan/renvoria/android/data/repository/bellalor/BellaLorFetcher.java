package no.ixbevan.renvoria.android.data.repository.bellalor;

import kotlin.coroutines.Continuation;

/**
 * Suspending fetch seen from Java: the continuation receives the result, and the return value is
 * either the result or a suspension marker.
 */
public interface BellaLorFetcher {
    Object fetchBellaLor(Continuation continuation);
}
