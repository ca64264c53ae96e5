package enrich

import no.ixbevan.renvoria.android.data.entities.RenvoriaEnrichEntity

/**
 * Suspending load and save of enrichment data keyed by renvoria id.
 */
interface EnrichDataSource {
    suspend fun loadEnrichment(id: String): RenvoriaEnrichEntity?

    suspend fun saveEnrichment(entity: RenvoriaEnrichEntity)
}
