package app.network;

import no.ixbevan.renvoria.android.restapi.models.dorlano.CollectionContentPageModel;
import no.ixbevan.renvoria.android.restapi.models.dorlano.DorlaNoRenvoriaCollectionModel;

import u10.f_2;
import u10.s_2;
import u10.t_2;
import u10.k_2;
import ti.d_2;

/**
 * Both endpoints read the public view of a collection by id.
 */
public interface VerifiedCollectionApi {
    /**
     * includeRenvoria controls whether full renvoria items are embedded in the returned page; limit is
     * boxed and may be null.
     */
    @k_2("CALL: getCollectionContents")
    @f_2("collections/{collectionId}/public/contents")
    Object getCollectionContents(
        @s_2("collectionId") final String collectionId,
        @t_2("inventoryItemId") final String inventoryItemId,
        @t_2("includeRenvoria") final boolean includeRenvoriaItems,
        @t_2("cursor") final String cursor,
        @t_2("limit") final Integer limit,
        d_2<? super CollectionContentPageModel> continuation
    );

    @k_2("CALL: getCollectionDetails")
    @f_2("collections/{collectionId}/public")
    Object getCollectionDetails(
        @s_2("collectionId") final String collectionId,
        d_2<? super DorlaNoRenvoriaCollectionModel> continuation
    );
}
