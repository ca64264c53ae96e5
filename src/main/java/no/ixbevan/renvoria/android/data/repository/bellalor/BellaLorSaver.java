package no.ixbevan.renvoria.android.data.repository.bellalor;

import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * Suspending save of a raw list, with the result passed through the continuation.
 */
public interface BellaLorSaver {
    Object saveGoals(List list, Continuation continuation);
}
