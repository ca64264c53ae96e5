/*
 * Reads a public collection's details and its paged contents through two Retrofit suspend calls.
 */
package app.network;

import no.ixbevan.renvoria.android.restapi.models.dorlano.CollectionContentPageModel;
import no.ixbevan.renvoria.android.restapi.models.dorlano.DorlaNoRenvoriaCollectionModel;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Headers;
import kotlin.coroutines.Continuation;

/**
 * A null inventoryItemId or cursor is dropped from the query, while includeRenvoria is a primitive
 * boolean and is always sent.
 */
public interface VerifiedCollectionApi {
    /**
     * includeRenvoria controls whether full renvoria items are embedded in the returned page; limit is
     * boxed and may be null.
     */
    @Headers("CALL: getCollectionContents")
    @GET("collections/{collectionId}/public/contents")
    Object getCollectionContents(
        @Path("collectionId") final String collectionId,
        @Query("inventoryItemId") final String inventoryItemId,
        @Query("includeRenvoria") final boolean includeRenvoriaItems,
        @Query("cursor") final String cursor,
        @Query("limit") final Integer limit,
        Continuation<? super CollectionContentPageModel> continuation
    );

    /**
     * Takes only the collection id; the collection's items come from the paged
     * getCollectionContents call.
     */
    @Headers("CALL: getCollectionDetails")
    @GET("collections/{collectionId}/public")
    Object getCollectionDetails(
        @Path("collectionId") final String collectionId,
        Continuation<? super DorlaNoRenvoriaCollectionModel> continuation
    );
}
