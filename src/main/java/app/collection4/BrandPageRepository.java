/*
 * Declares three campaign data operations in the form Kotlin suspend functions take when seen from
 * Java. Each one receives a Continuation for its typed result as its last parameter and returns
 * Object.
 */
package app.collection4;

import no.ixbevan.renvoria.android.brandpage.model.DorlaNoRenvoriaCollection;
import no.ixbevan.renvoria.android.data.Campaign;

import java.util.List;

import kotlin.coroutines.Continuation;

import no.ixbevan.renvoria.android.data.entities.Renvoria;
import no.ixbevan.renvoria.android.restapi.models.dorlano.DorlaNoRenvoriaCollectionModel;

public interface BrandPageRepository {
    /**
     * The Object returned is either the finished value or Kotlin's suspension marker, in which
     * case the result arrives later through the continuation.
     */
    Object fetchCampaign(String campaignId, Continuation<? super DorlaNoRenvoriaCollectionModel> continuation);

    Object updateCampaign(String campaignId, Campaign campaign, Continuation<? super DorlaNoRenvoriaCollection> continuation);

    Object updateVerifiedCollection(DorlaNoRenvoriaCollection renvoriaCollection, Campaign campaign, Continuation<? super List<Renvoria>> continuation);
}
