/*
 * Supplies collection data to the detail screen. It looks up a collection inside a campaign's page
 * info, filters the campaign's items down to that collection, and fetches collection details from
 * the network, caching them per id.
 */
package app.collection4

import app.network.VerifiedCollectionApi
import javax.inject.Inject
import no.ixbevan.renvoria.android.brandpage.model.DorlaNoRenvoriaCollection
import no.ixbevan.renvoria.android.data.Campaign
import no.ixbevan.renvoria.android.data.RenvoriaCollection
import no.ixbevan.renvoria.android.data.entities.Renvoria
import no.ixbevan.renvoria.android.restapi.models.dorlano.DorlaNoRenvoriaCollectionModel

class DorlaNoRepository @Inject constructor(
    private val renvoriaService: VerifiedCollectionApi,
    private val renvoriaCollection: RenvoriaCollection,
) : BrandPageRepository {

    /**
     * Lives as long as the repository and is never cleared, so a later request for the same id
     * reuses the first response.
     */
    private val modelCache = HashMap<String, DorlaNoRenvoriaCollectionModel>()

    override suspend fun updateVerifiedCollection(collection: DorlaNoRenvoriaCollection?, campaign: Campaign): List<Renvoria> {
        var documents = renvoriaCollection.getCampaignKahoots(campaign)
        // With a null collection, every campaign item is returned. Otherwise only items whose
        // uuid4 appears in renvoriaIds are kept, so ids [a, c] keep items a and c out of a, b, c.
        collection?.let {
            documents = documents.filter { renvoria -> collection.renvoriaIds.contains(renvoria.uuid4) }
        }
        return documents
    }

    override suspend fun fetchCampaign(id: String): DorlaNoRenvoriaCollectionModel {
        val cachedModel = modelCache[id]
        if (cachedModel != null) return cachedModel
        val brandPageModel = renvoriaService.getCollectionDetails(id)
        modelCache[id] = brandPageModel
        return brandPageModel
    }

    override suspend fun updateCampaign(id: String, campaign: Campaign): DorlaNoRenvoriaCollection? {
        // Returns null when pageScreenInfo or collections is null, but throws
        // NoSuchElementException when the list exists and no entry has the id.
        return campaign.pageScreenInfo?.collections?.first { it.id == id }
    }

    companion object
}
