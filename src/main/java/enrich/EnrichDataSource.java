package enrich;

import kotlin.coroutines.Continuation;

import no.ixbevan.renvoria.android.data.entities.RenvoriaEnrichEntity;

/**
 * Suspending load and save of enrichment data keyed by renvoria id.
 */
public interface EnrichDataSource {
    Object loadEnrichment(String renvoriaId, Continuation continuation);

    Object saveEnrichment(RenvoriaEnrichEntity entity, Continuation continuation);
}
