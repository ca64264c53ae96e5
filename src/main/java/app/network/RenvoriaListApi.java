/*
 * Lists card documents with cursor paging through Retrofit suspend calls, either from a named list
 * or from one user's public items.
 */
package app.network;

import no.ixbevan.renvoria.android.restapi.models.RenvoriaCardDocumentPayloadModel;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Headers;
import kotlin.coroutines.Continuation;

public interface RenvoriaListApi {

    /**
     * The listName value is marked encoded, so Retrofit inserts it without percent-encoding. A
     * value such as a/b therefore adds a path segment, and callers must encode any reserved
     * characters themselves.
     */
    @Headers("CALL: docList")
    @GET("kahoots/{listName}")
    Object docList(
        @Path(value = "listName", encoded = true) final String path,
        @Query("limit") final int limit,
        @Query("includeRenvoria") final boolean includeRenvoria,
        @Query("cursor") final String cursor,
        Continuation<? super RenvoriaCardDocumentPayloadModel> continuation
    );

    /**
     * includeRenvoria decides whether full renvoria documents are embedded in each card.
     */
    @Headers("CALL: publicUserKahoots")
    @GET("kahoots/public/user/{username}")
    Object publicUserKahoots(
        @Path("username") final String username,
        @Query("limit") final int limit,
        @Query("includeRenvoria") final boolean includeRenvoria,
        @Query("cursor") final String cursor,
        Continuation<? super RenvoriaCardDocumentPayloadModel> continuation
    );
}
