package app.collection4;

import no.ixbevan.renvoria.android.brandpage.model.DorlaNoRenvoriaCollection;
import no.ixbevan.renvoria.android.data.Campaign;

import kotlin.coroutines.Continuation;

/**
 * Each method is suspending and takes a Continuation; the Object it returns is either the result
 * or a suspension marker.
 */
public interface BrandPageRepository {
    Object fetchCampaign(String campaignId, Continuation continuation);

    Object updateCampaign(String campaignId, Campaign campaign, Continuation continuation);

    Object updateVerifiedCollection(DorlaNoRenvoriaCollection renvoriaCollection, Campaign campaign, Continuation continuation);
}
